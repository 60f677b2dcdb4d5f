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
		// Update time is set before saving so the saved copy carries it.
		RecordErrorQuestionActivity.getQuestionTask(activity)
				.setUpdateTime(System.currentTimeMillis());
		RecordErrorQuestionActivity.getQuestionDao(activity)
				.save(RecordErrorQuestionActivity
						.getQuestionTask(activity));
		if (RecordErrorQuestionActivity
				.getSimilarQuestion(activity) != null) {
			RecordErrorQuestionActivity
					.getQuestionDao(activity)
					.save(RecordErrorQuestionActivity
							.getSimilarQuestion(activity));
		}
		// The id lookup by image path runs after save, so the saved row can be found.
		RecordErrorQuestionActivity
				.getQuestionTask(activity)
				.setLocalId(RecordErrorQuestionActivity
						.getQuestionDao(activity).queryId(
								RecordErrorQuestionActivity
										.getQuestionTask(activity)
										.getImagePath()));
		// arg1 is 1 when success is true, else 0.
		RecordErrorQuestionActivity
				.getHandler(activity)
				.obtainMessage(102,
						this.success ? 1 : 0, 0)
				.sendToTarget();
		RecordErrorQuestionActivity.clearDraft(activity);
	}
}
