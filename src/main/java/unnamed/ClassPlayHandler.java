/*
 * Applies background results to a ClassPlayAct on the thread that created it, chosen by message
 * code. 100 and 101 report whether homework loading succeeded, and 102 and 103 show or reload
 * homework. 17 and 18 report whether adding an evaluation succeeded, and both end the evaluating
 * state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

public final class ClassPlayHandler extends Handler {
    final ClassPlayAct activity;

    public ClassPlayHandler(ClassPlayAct param) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this has
        // to be built on the main thread for the view work below.
        super();
        activity = param;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            default:
                break;

            case 100:
                activity.dismissProgressDialog();
                ClassPlayAct.showHomework(activity);
                break;

            // On failure the screen tells the user no data was found and then leaves through
            // onBackPressed.
            case 101:
                activity.dismissProgressDialog();
                ToastUtils.showToast(activity, R.string.promote_no_push_question_data, Toast.LENGTH_SHORT);
                activity.onBackPressed();
                break;

            case 102:
                ClassPlayAct.showHomework(activity);
                break;

            case 103:
                ClassPlayAct.loadHomework(activity);
                break;

            case 17:
                ClassPlayAct.getPopupWindow(activity).dismiss();
                ClassPlayAct.refreshEvaluateIcon(activity);
                ToastUtils.showToast(activity, R.string.add_favourable_success_text, Toast.LENGTH_SHORT);
                ClassPlayAct.setEvaluating(activity, false);
                break;

            // Only success dismisses the popup and refreshes the icon. Both outcomes reset the
            // evaluating flag, however the request ended.
            case 18:
                ToastUtils.showToast(activity, R.string.add_favourable_fail_text, Toast.LENGTH_SHORT);
                ClassPlayAct.setEvaluating(activity, false);
                break;
        }
    }
}
