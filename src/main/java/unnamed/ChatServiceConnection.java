/*
 * Binds the chat screen to the sound service. On connect it stores the binder, plays any sound
 * file the activity already has a path for, and then marks the service bound; a disconnect only
 * logs.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class ChatServiceConnection implements ServiceConnection {

    final ChatingMoreAskAct activity;

    public ChatServiceConnection(ChatingMoreAskAct act) {
        this.activity = act;
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        AppLog.logInfo(getClass(), "sound_service_accident_stop");
    }

    @Override
    public final void onServiceConnected(ComponentName arg0, IBinder arg1) {
        // Stored before playback, so the play call below runs with the binder already set.
        ChatingMoreAskAct.setSoundRecordBinder(activity, (SoundRecordBinder) arg1);
        if (!StringUtils.isEmpty(ChatingMoreAskAct.getSoundFilePath(activity))) {
            ChatingMoreAskAct.playSoundFile(activity, ChatingMoreAskAct.getSoundFilePath(activity));
        }
        ChatingMoreAskAct.markSoundServiceBound(activity);
    }

}
