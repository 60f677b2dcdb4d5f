/*
 * Forwards a click on a row's sound button to the adapter's soundPlayCallback, passing the
 * InteractionMessage held in the view's plain tag and the value -1L, and then logs the call.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.model.InteractionMessage;

/**
* 录音播放按钮单击事件侦听器
*/
final class CorrectedSoundPlayClickListener implements View.OnClickListener {

	final CorrectedQuestionAdapter adapter;

	CorrectedSoundPlayClickListener(CorrectedQuestionAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		// 回调事件前决断是否为null
		if (this.adapter.soundPlayCallback != null) {

			// The view's tag must be an InteractionMessage or null, otherwise the cast throws
			// ClassCastException.
			this.adapter.soundPlayCallback.playSound
					((InteractionMessage) v.getTag()
							, -1L);
			AppLog.logInfo(getClass(),
							"onSoundPlayClickListener.onSoundPlayClick ");
		}
	}
}
