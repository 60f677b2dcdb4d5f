/*
 * Posted after empty or failed OCR; shows the no-result state on the originating runnable's search
 * activity.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SearchResultAct;

final class OcrRetryRunnable implements Runnable {
	final OcrRecognizeRunnable task;

	OcrRetryRunnable(OcrRecognizeRunnable task) {
		this.task = task;
	}

	@Override
	public final void run() {
		SearchResultAct.showNoResult(this.task.activity);
	}
}
