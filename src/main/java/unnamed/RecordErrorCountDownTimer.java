/*
 * One timer class drives both recording and playback on the record-error screen. Each second it
 * writes the remaining time, formatted by SoundRecordAndPlayService.formatDuration, into either
 * the record popup text or the sound time view. On expiry it ends the recording or stops playback
 * through the activity. The mode is fixed at construction, so a new timer is needed to switch
 * modes.
 */
package unnamed;

import android.os.CountDownTimer;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark 录音及播放倒计时
 */
public final class RecordErrorCountDownTimer extends
		CountDownTimer {
	final RecordErrorQuestionActivity activity;
	/**
	 * true drives recording (record text, finishRecording), false playback (play text,
	 * stopPlaying).
	 */
	private boolean isPrimary;

	public RecordErrorCountDownTimer(
			RecordErrorQuestionActivity activity,
			long millisInFuture, boolean isPrimary) {
		// Ticks once a second; 60000 ms gives about 60 ticks before onFinish.
		super(millisInFuture, 1000L);
		this.activity = activity;
		this.isPrimary = isPrimary;
	}

	@Override
	public final void onFinish() {
		if (isPrimary) {
			// Reaching the limit ends recording through finishRecording with true.
			RecordErrorQuestionActivity.finishSoundRecord(
					this.activity, true);
		} else {
			// Playback expiry only stops the sound; no flag is passed here.
			RecordErrorQuestionActivity
					.stopSoundPlayback(this.activity);
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		if (isPrimary) {
			// Shows the remaining time, not the elapsed time, so the display counts down toward
			// zero.
			String duration = SoundRecordAndPlayService
					.formatDuration(millisUntilFinished);
			RecordErrorQuestionActivity
					.getSoundRecordPopupText(this.activity).setText(
							duration);
		} else {
			String duration = SoundRecordAndPlayService
					.formatDuration(millisUntilFinished);
			RecordErrorQuestionActivity
					.getSoundTimeView(activity).setText(duration);
		}
	}
}
