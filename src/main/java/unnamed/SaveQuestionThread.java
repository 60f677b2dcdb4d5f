/*
 * Saves the current question task to local storage off the UI thread. It stamps the creation time,
 * stores the task and any similar question, then reads back the error record id keyed by the
 * task's picture URL. It ends by sending message 102 to the main handler, with arg1 set to 1 or 0
 * from the success flag, and then deleting unused questions.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

public final class SaveQuestionThread extends Thread {
	final RecordErrorQuestionActivity activity;
	final boolean success;

	public SaveQuestionThread(
			RecordErrorQuestionActivity activity,
			boolean success) {
		this.activity = activity;
		this.success = success;
	}

	@Override
	public final void run() {
		RecordErrorQuestionActivity.getQuestionTask(activity)
				.setCreateTime(System.currentTimeMillis());
		RecordErrorQuestionActivity.getQuestionStore(activity)
				.saveQuestionTask(RecordErrorQuestionActivity
						.getQuestionTask(activity));
		if (RecordErrorQuestionActivity
				.getSimilarQuestion(activity) != null) {
			RecordErrorQuestionActivity
					.getQuestionStore(activity)
					.saveQuestion(RecordErrorQuestionActivity
							.getSimilarQuestion(activity));
		}
		// Runs after the save above, so the lookup by picture URL can find the task just stored.
		RecordErrorQuestionActivity
				.getQuestionTask(activity)
				.setErrorRecordId(RecordErrorQuestionActivity
						.getQuestionStore(activity).getQuestionTaskErrorRecordId(
								RecordErrorQuestionActivity
										.getQuestionTask(activity)
										.getPicUrl()));
		RecordErrorQuestionActivity
				.getMainHandler(activity)
				.obtainMessage(102,
						this.success ? 1 : 0, 0)
				.sendToTarget();
		RecordErrorQuestionActivity.deleteUnusedQuestion(activity);
	}
}
