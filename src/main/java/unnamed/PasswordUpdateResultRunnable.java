/*
 * Shows the outcome of a password update on the main thread after PasswordUpdateThread posts the
 * server's result code.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.TextInformationEditAct;

final class PasswordUpdateResultRunnable implements Runnable {

    final PasswordUpdateThread task;
    final String result;

    PasswordUpdateResultRunnable(PasswordUpdateThread passwordUpdateThread, String resultCode) {
        this.task = passwordUpdateThread;
        this.result = resultCode;
    }

    @Override
    public final void run() {
        // The progress dialog and the submitting flag are reset before branching, so the form is
        // usable again whatever the result.
        task.activity.dismissProgressDialog();
        TextInformationEditAct.resetSubmitting(task.activity);
        // Constant-first equals lets a null result fall through to the generic failure toast
        // instead of throwing. "+1000" shows a dialog whose OK button logs the user out through
        // PasswordUpdateDialogListener.
        if ("+1000".equals(result)) {
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(task.activity,
                    GeneralActivityParent.dialogTheme))
                    .setTitle(R.string.update_passwrod_warn_title)
                    .setMessage(R.string.update_password_success_text)
                    .setPositiveButton(R.string.ok_text, new PasswordUpdateDialogListener(this))
                    .create();
            DialogUtils.hookDialogHandler(dialog);
            dialog.show();
        } else if ("-1141".equals(result)) {
            // "-1141" reuses the form's wrong-old-password text.
            ToastUtils.show(task.activity, R.string.regist_old_password_not_right, Toast.LENGTH_SHORT);
        } else {
            // Any other code, null included, formats the fail text into the server-exception
            // message.
            ToastUtils.show(task.activity, task.activity.getString(
                    R.string.server_return_exception_text, task.activity
                            .getString(R.string.update_password_fail_text)));
        }
    }

}
