/*
 * Runs on its own thread, waits 150 ms, then hands the record-error activity its current image to
 * show.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

public final class ActivityDelayThread extends Thread {
	final RecordErrorQuestionActivity activity;

	public ActivityDelayThread(RecordErrorQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// If the thread is interrupted during this wait, the catch prints the stack trace and
			// no image is shown.
			Thread.sleep(150L);
			RecordErrorQuestionActivity
					.showImage(activity,
							RecordErrorQuestionActivity
									.getCurrentImage(activity));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
