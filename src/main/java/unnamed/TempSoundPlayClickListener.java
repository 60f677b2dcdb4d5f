/*
 * Plays or pauses a course row's teacher voice answer. When a sound player is registered, it
 * passes playSound the message tagged on the voice row and the tagged length limit, which is
 * either the preview cap or -1.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.threeminuteclassroom.R;

final class TempSoundPlayClickListener implements View.OnClickListener {
	final FamousTeacherClassAdapter adapter;

	TempSoundPlayClickListener(FamousTeacherClassAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View paramView) {
		if (adapter.soundPlayer != null) {
			InteractionMessage interactionMessage = (InteractionMessage) paramView
					.getTag();
			Long soundDuration = (Long) paramView.getTag(R.id.sound_temp_play_length);
			// 播放暂停
			adapter.soundPlayer.playSound(interactionMessage, soundDuration);
			AppLog.logInfo(getClass(), "onSoundPlayClickListener.onSoundPlayClick ");
		}
	}
}
