/*
 * Holds the views of one teacher row. They are looked up once at inflation and stored as the row
 * layout's tag, so recycled rows skip the lookups.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TeacherViewHolder {
	LinearLayout container;
	ImageView portrait;
	TextView nameText;
	ImageView onlineState;
	ImageView oneToOneIcon;
	TextView sourceText;
	TextView resolvedCountText;
	TextView praiseCountText;
	RelativeLayout checkboxLayout;
	CheckBox checkBox;
}
