/*
 * Handles a tap on a chat voice clip. Clips still sending (status 1) are ignored. Otherwise the
 * clip's length, icon, not-played label and time view are read from the row's tags and stored on
 * the adapter as the last tapped item. The sound listener is then asked to play or stop the file.
 * For others' messages, the message is marked checked and the label hidden, so rebinding keeps the
 * label hidden.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.threeminuteclassroom.R;

final class SoundPlayClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;

	SoundPlayClickListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View paramView) {
		InteractionMessage msgModel = (InteractionMessage) paramView.getTag();
		if (msgModel.getSendStatus() == 1) {
			AppLog.logInfo(getClass(), "current item is sending can not playing");
		} else {
			adapter.soundDuration = msgModel.getResourceLength();
			adapter.soundPlayIv = (ImageView) paramView.getTag(R.id.sound_play_iv);
			adapter.soundNotPlayTv = (TextView) paramView.getTag(R.id.soud_not_play);
			boolean isOtherMsg = (Boolean) adapter.soundPlayIv.getTag();
			adapter.soundPlayTimeTv = (TextView) paramView.getTag(R.id.sound_play_time_tv);
			if (adapter.soundPlayListener != null) {
				//播放或者停止
				adapter.soundPlayListener.onSoundPlayClick(msgModel.getFilePath(), 
						adapter.soundDuration, adapter.soundPlayIv, adapter.soundPlayTimeTv);
				//播放后，显示"不需要语音未读的标志"
				if (isOtherMsg) {
					msgModel.markChecked();
		        	adapter.soundNotPlayTv.setVisibility(View.GONE);
		        }
				AppLog.logInfo(ChatMessageAdapter.class, "onSoundPlayClickListener.onSoundPlayClick sound play or stop");
			}
		}
	}
}
