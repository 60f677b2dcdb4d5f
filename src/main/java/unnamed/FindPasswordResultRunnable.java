/*
 * Turns the result code from password retrieval into feedback on the password-recovery screen,
 * always after closing the progress dialog. Each known code shows its own toast, and only +1000
 * also finishes the activity. Any other value, null included, shows a generic server-exception
 * message.
 */
package unnamed;

import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;

final class FindPasswordResultRunnable
    implements Runnable
{

    final FindPasswordRequestThread requestThread;
    final String result;

    FindPasswordResultRunnable(FindPasswordRequestThread thread, String s)
    {
        requestThread = thread;
        result = s;
    }

    @Override
    public final void run()
    {
        requestThread.activity.dismissProgressDialog();
        if ("-1020".equals(result))
        {
            ToastUtils.show(requestThread.activity, R.string.username_error, Toast.LENGTH_SHORT);
            return;
        }
        if ("+1000".equals(result))
        {
            int i;
            // accountType 1 selects the sent-to-mobile message; every other value, including 2,
            // selects the sent-to-email message.
            if (requestThread.accountType == 1)
                i = R.string.user_get_password_your_password_has_send_mobile;
            else
                i = R.string.user_get_password_your_password_has_send_email;
            ToastUtils.show(requestThread.activity, i, Toast.LENGTH_SHORT);
            requestThread.activity.finish();
            return;
        }
        if ("-1100".equals(result))
        {
            ToastUtils.show(requestThread.activity, R.string.username_is_wrong_please_check_text, Toast.LENGTH_SHORT);
            return;
        }
        if ("-1400".equals(result))
        {
            ToastUtils.show(requestThread.activity, R.string.find_user_error, Toast.LENGTH_SHORT);
            return;
        } else
        {
            // The generic text is built by formatting the get-password-failed string into the
            // server-exception template.
            ToastUtils.show(requestThread.activity, requestThread.activity.getString(R.string.server_return_exception_text, new Object[] {
                requestThread.activity.getString(R.string.user_get_password_get_faild)
            }));
            return;
        }
    }
}
