/*
 * Holds the child views of one course row, so getView can rebind a recycled row without searching
 * its layout again. The adapter reference is set at creation and, being final, never changes.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class FamousTeacherViewHolder {
	final FamousTeacherClassAdapter adapter;

	FrameLayout picFrame;
	ImageView picIv;

	TextView courseNameTv;
	TextView browseNumberTv;
	TextView teacherNameTv;
	TextView studyStepTv;
	TextView subjectTv;
	TextView buyStatusTv;
	ImageButton popupButton;

	LinearLayout voiceLl;
	ProgressBar voiceWaitBar;
	ImageView voiceIconIv;
	TextView voiceTimeTv;

	FamousTeacherViewHolder(FamousTeacherClassAdapter adapter) {
		this.adapter = adapter;
	}
}
