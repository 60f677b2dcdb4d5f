/*
 * On a playback error it logs the event under the activity's class and posts a
 * RecordErrorSoundErrorRunnable through GeneralActivityParent's static postDelayed, which later
 * shows the error toast.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark 播放出错时延迟提示
 */
public final class RecordErrorSoundErrorListener implements
		PlayListener {
	final RecordErrorQuestionActivity activity;

	public RecordErrorSoundErrorListener(
			RecordErrorQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSoundPlayError() {
		// The log is written immediately, before the delayed toast appears.
		AppLog.logInfo(
				RecordErrorQuestionActivity.class,
				"sound play error");
		// The error toast is posted with a one-second delay rather than shown at once.
		GeneralActivityParent.postDelayed(
				new RecordErrorSoundErrorRunnable(this),
				1000L);
	}
}
