/*
 * Handler that holds its activity only through a SoftReference, so a queued message doesn't keep
 * the activity strongly reachable. Messages go to the base handleMessage only while the activity
 * is still there. Otherwise they are logged as a warning and dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.daltevan.android.common.activity.GeneralActivityParent;

import java.lang.ref.SoftReference;

public final class MainHandler extends Handler {
    SoftReference<com.daltevan.android.common.activity.GeneralActivityParent> activityRef;

    public MainHandler(com.daltevan.android.common.activity.GeneralActivityParent act) {
        this.activityRef = new SoftReference<GeneralActivityParent>(act);
    }

    @Override
    public final void handleMessage(Message msg) {
        GeneralActivityParent activity = this.activityRef != null ? this.activityRef.get() : null;
        if (activity != null) {
            super.handleMessage(msg);
            return;
        }
        AppLog.logWarn(this.getClass(), " the reference of outer activity no have ! the msg(" + msg + ") won't been performed .");
    }
}
