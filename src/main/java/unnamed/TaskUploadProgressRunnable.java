/*
 * Runnable holding one file-progress percent, which it applies to the activity's file bar, its
 * percent text and the overall secondary bar, using the owning upload task's counters. It touches
 * views, so it must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.TaskListAct;

/**
 * Applies one byte-progress update on the UI thread.
 */
final class TaskUploadProgressRunnable implements Runnable {

	final TaskUploadTask owner;
	final float progress;

	TaskUploadProgressRunnable(TaskUploadTask owner, float progress) {
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public final void run() {
		// The float is truncated to an int, so 99.9 shows as 99 on the bar.
		TaskListAct.getFileProgressBar(owner.activity).setProgress(
				(int) progress);
		// Below 0.1 percent the start text is shown instead of a number.
		String percent = progress * 10F >= 1.0F ? owner.activity
				.getString(R.string.upload_data_progress, Integer
						.valueOf((int) progress)) : owner.activity
				.getString(R.string.upload_data_begin);
		// Worked cases: progress 0.05 gives 0.5 < 1, so the start text is shown; progress 12.7
		// shows the text for 12.
		TaskListAct.getFileProgressText(owner.activity).setText(percent);
		// Overall bar is tasks done plus the current file's share: 1 of 4 done with the file at 50
		// gives 25 + 12.5, shown as 37.
		TaskListAct.getTotalProgressBar(
				owner.activity).setSecondaryProgress(
				(int) ((owner.uploadedCount * 100) / owner.totalCount + progress
						/ (float) owner.totalCount));
		// The file is marked complete only once a non-zero size has been set.
		if (progress == 100F && owner.totalSize != 0L) {
			// Hiding the file layout and showing the complete text happen only at exactly 100, so
			// 99.9 leaves the bar visible.
			TaskListAct.getFileProgressLayout(owner.activity).setVisibility(
					View.GONE);
			TaskListAct.getFileStatusText(owner.activity).setText(
					owner.activity
							.getString(R.string.upload_data_complete));
		}
	}
}
