/*
 * Tracks the push service binding for the chat screen. On connect it stores the binder, refreshes
 * the activity's push state and marks the service bound. On disconnect it refreshes the push state
 * and logs.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class PushServiceConnection implements ServiceConnection {

    final ChatingMoreAskAct activity;

    public PushServiceConnection(ChatingMoreAskAct act) {
        this.activity = act;
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        ChatingMoreAskAct.updatePushState(activity);
        PushMessageBinder.noOp();
        AppLog.logInfo(ChatingMoreAskAct.class, "push_service_Disconnected");
    }

    @Override
    public final void onServiceConnected(ComponentName arg0, IBinder arg1) {
        // The binder is stored before updatePushState, so the refresh runs with the new binder
        // already set.
        ChatingMoreAskAct.setPushMessageBinder(activity, (PushMessageBinder) arg1);
        ChatingMoreAskAct.updatePushState(activity);
        ChatingMoreAskAct current = activity;
        PushMessageBinder.noOp();
        ChatingMoreAskAct.markPushServiceBound(activity);
    }

}
