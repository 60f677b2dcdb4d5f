/*
 * Calls retrievePassword for the username off the main thread. It then posts the result string
 * back through GeneralActivityParent.post to a FindPasswordResultRunnable, which reads accountType
 * from this thread object to choose its message.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.user.FindUserPasswordAct;

public final class FindPasswordRequestThread extends Thread {

    final FindUserPasswordAct activity;
    final int accountType;
    final String username;

    public FindPasswordRequestThread(FindUserPasswordAct act, String s, int i) {
        activity = act;
        username = s;
        accountType = i;
    }

    @Override
    public final void run() {
        String result = FindUserPasswordAct.getDataManager(activity).retrievePassword(username, activity);
        GeneralActivityParent.post(new FindPasswordResultRunnable(this, result));
    }
}
