/*
 * Drives the payment screen through message codes on the main thread. Code 1 or 2 carries the
 * server reply, 3 runs a balance check, 4 reports a confirmed payment and 5 closes the screen.
 * PayRequestThread, PayStatusThread and PayFailDialogListener all post back into
 * activity.payHandler. The retry count kept on the activity limits the balance check to one
 * attempt.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.ConfirmPayAct;

public final class PayConfirmHandler extends Handler {

    final ConfirmPayAct activity;

    public PayConfirmHandler(ConfirmPayAct act) {
        activity = act;
    }

    @Override
    public final void handleMessage(Message message) {
        ResponseParser parser = new ResponseParser((String) message.obj);
        parser.parse();
        switch (message.what) {
            case 1:
            case 2: {
                if (parser.isProcessing()) {
                    // While the reply says the payment is processing, the balance check is
                    // scheduled one second later instead of showing a message.
                    activity.payHandler.sendEmptyMessageDelayed(3, 1000L);
                    break;
                }
                String text = parser.getMessage();
                // A blank server message falls back to the parser's default text.
                if (StringUtils.isBlank(text))
                    text = parser.getDefaultMessage();
                ToastUtils.show(activity, text);
                break;
            }
            case 3: {
                // Trace: the first 3 finds the count at 0, so it shows the validating dialog,
                // starts the check and raises the count to 1. If the check posts 3 again, the
                // count is now 1 and the failure dialog appears.
                if (ConfirmPayAct.getRetryCount(activity) > 0) {
                    activity.dismissProgressDialog();
                    new AlertDialog.Builder(new ContextThemeWrapper(activity, GeneralActivityParent.dialogTheme))
                            .setMessage(R.string.pay_fail_text)
                            .setPositiveButton(R.string.ok_text, new PayFailDialogListener(this))
                            .create().show();
                    break;
                }
                Thread thread = new PayStatusThread(this);
                thread.setPriority(9);
                if (ConfirmPayAct.getRetryCount(activity) == 0)
                    activity.showProgressDialog2(R.string.validating_order_pay_status_text);
                thread.start();
                ConfirmPayAct.incrementRetryCount(activity);
                break;
            }
            case 4:
                activity.dismissProgressDialog();
                ToastUtils.show(activity, R.string.pay_success_text, Toast.LENGTH_SHORT);
                // falls through: close the screen as paid
            case 5: {
                // Message 5 arrives directly from the failure dialog or by fall-through from 4; in
                // both cases the caller receives RESULT_OK with pay_success_status set to true.
                Intent intent = new Intent();
                intent.putExtra("pay_success_status", true);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
