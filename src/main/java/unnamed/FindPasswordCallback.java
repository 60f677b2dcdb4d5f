/*
 * Handles the reply to a request for an SMS verification code on the password-recovery screen.
 * Both paths first dismiss the progress dialog and clear the verifying flag. A success stores any
 * returned code string and starts a 60-second countdown; a failure only shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.FindUserPasswordAct;

public final class FindPasswordCallback extends RequestCallback {

    final FindUserPasswordAct activity;

    public FindPasswordCallback(FindUserPasswordAct act, Activity activity) {
        super(activity);
        this.activity = act;
    }

    @Override
    public final void onSuccess(Object obj) {
        activity.dismissProgressDialog();
        FindUserPasswordAct.setVerifying(activity, false);
        if (obj instanceof String)
            FindUserPasswordAct.getRegisterInfo(activity).setSmsValidateCode((String)obj);
        // The new timer is stored on the activity as the pending request before it is started, so
        // the activity holds the one that is running.
        FindUserPasswordAct.setPendingRequest(activity, new SmsCountDownTimer(activity));
        FindUserPasswordAct.getPendingRequest(activity).start();
    }

    @Override
    public final void onFailure(Object obj) {
        activity.dismissProgressDialog();
        FindUserPasswordAct.setVerifying(activity, false);
        ToastUtils.show(activity, R.string.get_sms_validate_code_fail_text, Toast.LENGTH_SHORT);
    }
}
