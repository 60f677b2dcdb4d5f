/*
 * Holds the views of one knowledge tree row, looked up once and kept as the row view's tag for
 * reuse.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class KnowledgeViewHolder {
	final KnowledgeTreeItem owner;
	ImageView icon;
	TextView nameText;
	CheckBox checkBox;
	View dividerTop;
	View dividerBottom;

	KnowledgeViewHolder(KnowledgeTreeItem owner) {
		this.owner = owner;
	}
}
