/*
 * Delayed half of the playback-error report. It keeps the listener rather than the activity and
 * reaches the activity through the listener's package-visible field.
 */
package unnamed;

import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;

/**
 * @remark 音频播放异常
 */
final class RecordErrorSoundErrorRunnable implements
		Runnable {
	final RecordErrorSoundErrorListener listener;

	RecordErrorSoundErrorRunnable(RecordErrorSoundErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Shows the play error toast with the listener's activity as context.
		ToastUtils.show(listener.activity,
				R.string.sound_play_error_text, Toast.LENGTH_SHORT);
	}
}
