/*
 * Checks a recording's length once known: zero, negative, or 1000 and above are displayed; a value
 * from 1 to 999 discards the recording instead.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

public final class SoundDurationListener implements
		DurationCallback {
	final RecordErrorQuestionActivity activity;

	public SoundDurationListener(
			RecordErrorQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDurationReady(long j) {
		if (j <= 0 || j >= 1000) {
			RecordErrorQuestionActivity.showSoundDurationOf(
					activity, j);
		} else {
			// 录音不足一秒：清除录音并短暂显示提示
			RecordErrorQuestionActivity.setSoundPath(
					activity, "");
			RecordErrorQuestionActivity.getSoundShortImage(
					activity).setVisibility(View.VISIBLE);
			// Message 24 reaches the main handler 1000 ms later, after the short-recording image
			// is made visible.
			RecordErrorQuestionActivity
					.getMainHandler(activity)
					.sendEmptyMessageDelayed(24,
							1000L);
		}
	}
}
