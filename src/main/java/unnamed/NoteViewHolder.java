/*
 * Caches the views of one note row; it is stored in the row's tag so NoteListAdapter looks them up
 * only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class NoteViewHolder {
	TextView titleView;
	TextView knowledgeView;
	TextView gradeView;
	TextView timeView;
	ImageView statusImage;
	ImageView uploadImage;
	TextView schoolView;
	ImageView statusIcon;
	TextView statusView;
	TextView subjectView;
}
