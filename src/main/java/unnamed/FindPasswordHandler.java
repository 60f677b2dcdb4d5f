/*
 * Runs on the thread whose Looper it was created on and reacts only to message 3, by dismissing
 * the password-recovery screen's progress dialog; every other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.daltevan.android.threeminuteclassroom.ui.user.FindUserPasswordAct;

public final class FindPasswordHandler extends Handler {

    final FindUserPasswordAct activity;

    public FindPasswordHandler(FindUserPasswordAct act) {
        activity = act;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;

        case 3: 
            activity.dismissProgressDialog();
            break;
        }
    }
}
