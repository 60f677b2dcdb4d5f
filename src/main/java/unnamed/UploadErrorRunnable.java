/*
 * Posted by TaskUploadTask.setTotalSize to update the upload dialog for the task about to be sent:
 * the text shows the total count and the 1-based position, and the bar shows the share already
 * done.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.TaskListAct;

final class UploadErrorRunnable implements Runnable {

	final TaskUploadTask owner;

	UploadErrorRunnable(TaskUploadTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		TaskListAct.getCurrentTaskText(owner.activity)
				.setText(
						owner.activity
								.getString(
										R.string.current_uploading_error_text,
										owner.totalCount,
										owner.uploadedCount + 1));
		// For example, with 2 of 5 uploaded, the text shows 5 and 3, and the bar is set to 40.
		TaskListAct.getTaskProgressBar(owner.activity).setProgress(
				(owner.uploadedCount * 100) / owner.totalCount);
	}
}
