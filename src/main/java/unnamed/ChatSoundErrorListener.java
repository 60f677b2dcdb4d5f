/*
 * Handles a playback error on the chat screen by logging it and, one second later on the main
 * handler, running ChatSoundErrorRunnable to stop playback and warn the user.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class ChatSoundErrorListener implements PlayListener {

    final ChatingMoreAskAct activity;

    public ChatSoundErrorListener(ChatingMoreAskAct act) {
        this.activity = act;
    }

    @Override
    public final void onSoundPlayError() {
        AppLog.logInfo(getClass(), "sound play error");
        GeneralActivityParent.postDelayed(new ChatSoundErrorRunnable(this), 1000);
    }

}
