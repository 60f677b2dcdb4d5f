/*
 * Runs the error-question upload on a worker thread. With network, it submits through the question
 * cache with an UploadResultCallback; a blank, "fail" or "abort" return closes the dialog and
 * reports flag true, while no network reports flag false.
 */
package unnamed;

import android.os.Looper;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark 在后台进行上传错题的web请求
 */
public final class UploadRunnable implements Runnable {
	final RecordErrorQuestionActivity activity;

	public UploadRunnable(
			RecordErrorQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Looper.prepare throws if this thread already has a Looper, so each run needs a fresh
		// thread.
		Looper.prepare();
		if (NetworkUtils.isNetworkAvailable()) {
			String str = RecordErrorQuestionActivity
					.getQuestionCache(activity).submitErrorQuestion(RecordErrorQuestionActivity
							.isFromErrorQuestions(activity),
							RecordErrorQuestionActivity
									.getQuestionTask(activity),
							new UploadResultCallback(
									this,
									activity),
							RecordErrorQuestionActivity
									.getProgressListener(activity));
			if (StringUtils.isBlank(str)
					|| "fail".equals(str)
					|| "abort".equals(str)) {
				activity.dismissDialog();
				RecordErrorQuestionActivity
						.notifySaveResult(activity, true);
			}
		} else
			RecordErrorQuestionActivity
					.notifySaveResult(activity, false);
	}
}
