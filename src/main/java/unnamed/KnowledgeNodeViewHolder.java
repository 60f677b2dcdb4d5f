/*
 * Caches the views of one knowledge-node row, looked up once by ErrorRecordItem and stored as the
 * row's tag for reuse.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class KnowledgeNodeViewHolder {

	ImageView iconView;
	TextView knowledgeTextView;
	LinearLayout countLayout;
	TextView countTextView;
	View dividerTopView;
	View dividerBottomView;
	final ErrorRecordItem owner;

	KnowledgeNodeViewHolder(ErrorRecordItem errorRecordItem) {
		this.owner = errorRecordItem;
	}
}
