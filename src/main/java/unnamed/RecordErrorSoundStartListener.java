/*
 * Called when playback starts: marks the activity as playing, starts the play animation, restarts
 * the countdown and logs the event.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark 开始播放
 */
public final class RecordErrorSoundStartListener implements
		SoundPlayCallback {
	final RecordErrorQuestionActivity activity;

	public RecordErrorSoundStartListener(
			RecordErrorQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSoundStarted() {
		RecordErrorQuestionActivity.setSoundPlaying(activity);
		// The play animation must already be assigned when playback can start, or this call fails.
		RecordErrorQuestionActivity.getSoundPlayAnimation(activity).start();
		// Each play start initialises and then starts the play timer; keep this order.
		RecordErrorQuestionActivity.restartCountdown(activity);
		AppLog.logInfo(
				RecordErrorQuestionActivity.class,
				"sound is playing!");
	}
}
