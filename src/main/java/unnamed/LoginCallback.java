/*
 * Handles the login reply for LoginAct; both paths first dismiss the progress dialog. A success
 * moves on to MainActivity only when the payload is a User. A failure passes the payload to
 * handleError and, when it is a String code, shows a matching toast.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.MainActivity;
import com.daltevan.android.threeminuteclassroom.ui.user.LoginAct;

public final class LoginCallback extends RequestCallback {

    final LoginAct activity;

    public LoginCallback(LoginAct act, Activity activity) {
        super(activity);
        this.activity = act;
    }

    @Override
    public final void onSuccess(Object obj) {
        activity.dismissProgressDialog();
        if (obj instanceof User)
            LoginAct.navigateAfterLogin(activity, MainActivity.class);
    }

    @Override
    public final void onFailure(Object obj) {
        activity.dismissProgressDialog();
        handleError(obj);
        if (obj instanceof String) {
            String s = (String)obj;
            // Codes -1001 and -1002 share the server-busy message, and any string not listed, such
            // as -9999, gets the generic login-fail toast. A payload that is not a String shows no
            // toast here.
            if ("-1001".equals(s) || "-1002".equals(s))
                ToastUtils.show(activity, R.string.sever_busy, Toast.LENGTH_SHORT);
            else
            if ("-1100".equals(s))
                ToastUtils.show(activity, R.string.username_error, Toast.LENGTH_SHORT);
            else
            if ("-1101".equals(s))
                ToastUtils.show(activity, R.string.password_error, Toast.LENGTH_SHORT);
            else
            if ("-1400".equals(s))
                ToastUtils.show(activity, R.string.user_error, Toast.LENGTH_SHORT);
            else
                ToastUtils.show(activity, R.string.login_fail, Toast.LENGTH_SHORT);
        }
    }
}
