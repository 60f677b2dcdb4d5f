/*
 * Requests an SMS code for the stored mobile number off the main thread, setting the verifying
 * flag first; activity.requestCallback is passed along to receive the reply.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.FindUserPasswordAct;

public final class SendCodeThread extends Thread {

    final FindUserPasswordAct activity;

    public SendCodeThread(FindUserPasswordAct act) {
        activity = act;
    }

    @Override
    public final void run() {
        FindUserPasswordAct.setVerifying(activity, true);
        FindUserPasswordAct.getDataManager(activity).requestMobileIdentifyingCode(FindUserPasswordAct.getRegisterInfo(activity).getMobile(), activity.requestCallback);
    }
}
