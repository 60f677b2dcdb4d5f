/*
 * Sends the password change off the UI thread. It reads the old password as typed and the new one
 * trimmed, calls RemoteApiService.updatePassword, and posts the returned code to the main thread
 * for PasswordUpdateResultRunnable.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.TextInformationEditAct;

public final class PasswordUpdateThread extends Thread {

    final TextInformationEditAct activity;

    public PasswordUpdateThread(TextInformationEditAct act) {
        super();
        this.activity = act;
    }

    @Override
    public final void run() {
        String password = TextInformationEditAct.getFirstInput(activity).getText().toString();
        String newPassword = TextInformationEditAct.getSecondInput(activity).getText().toString()
                .trim();
        String result = RemoteApiService.getInstance().updatePassword(password, newPassword,
                activity);
        // The result is handed to the main thread because the runnable touches views and dialogs.
        GeneralActivityParent.post(new PasswordUpdateResultRunnable(this, result));
    }

}
