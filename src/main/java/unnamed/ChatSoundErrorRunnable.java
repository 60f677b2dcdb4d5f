/*
 * Delayed half of the chat sound-error handling. It stops playback only if the activity still
 * reports that it is playing, so a player that has already stopped is left alone, then always
 * shows a short sound-error toast.
 */
package unnamed;

import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

final class ChatSoundErrorRunnable implements Runnable {

    final ChatSoundErrorListener owner;

    ChatSoundErrorRunnable(ChatSoundErrorListener chatSoundErrorListener) {
        this.owner = chatSoundErrorListener;
    }

    @Override
    public final void run() {
        if (ChatingMoreAskAct.isPlaying(owner.activity)) {
            ChatingMoreAskAct.stopPlayback(owner.activity);
        }
        ToastUtils.show(owner.activity, R.string.sound_play_error_text, Toast.LENGTH_SHORT);
    }

}
