/*
 * Runs MyClassActivity's slow work on its worker looper. Message 11 loads one page of the shown
 * list through the selection manager, passing the last request time saved for this list type and
 * user, and adds the rows to the activity's shown records. It then reports to the UI handler with
 * message 13, the state in arg1 and the page in arg2. Messages 21 and 22 clear the processing flag
 * and show a price or a failure toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.daltevan.android.common.model.PageList;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.myclass.MyClassActivity;

/**
 * Runs on MyClassActivity's worker looper: 11 loads page arg1 of the shown list (my asked classes
 * or my collected ones) and reports 13 to the UI handler with the state in arg1 (1 rows came, 2
 * the request failed, 3 there are none) and the page in arg2; 21 and 22 end a tap on a class that
 * is not the user's: its price (the record in obj), or a failed balance request.
 */
public final class MyClassTaskHandler extends Handler {

    final MyClassActivity activity;

    public MyClassTaskHandler(MyClassActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                int page = msg.arg1;
                int listType = MyClassActivity.getListType(activity);
                // The key holds the list type and user id, so each user's lists keep their own
                // last request time.
                String key = "my_class_list_last_request_time_" + listType + "_" + MyClassActivity.getUser(activity).getUserId();
                // 0 is sent when no time is stored yet.
                long lastTime = MyClassActivity.getPreferences(activity).getLong(key, 0L);
                // The server's list types: 2 the classes of my questions, 3 my collected ones.
                PageList result = MyClassActivity.getSelectionManager(activity).getEnhancementRecordPageByName(
                        MyClassActivity.getSubjectId(activity), listType + 1, page, "", 0, lastTime);
                int state = 1;
                if (result == null) {
                    state = 2;
                } else {
                    // Page 1 starts the list afresh and sets the total; later pages are appended.
                    if (page == 1) {
                        MyClassActivity.getShownRecords(activity).clear();
                        MyClassActivity.setShownTotal(activity, result.getTotalCount());
                    }
                    // An empty result keeps the stored time, so the next request sends the same
                    // time again.
                    if (result.getTotalCount() == 0) {
                        state = 3;
                    } else {
                        // commit writes synchronously, which only blocks this worker thread.
                        MyClassActivity.getPreferences(activity).edit().putLong(key, result.getRequestTime()).commit();
                        MyClassActivity.getShownRecords(activity).addAll(result.getList());
                    }
                }
                // Sent on every path, so the UI handler always clears its loading flag.
                Message.obtain(MyClassActivity.getMessageHandler(activity), 13, state, page).sendToTarget();
                break;
            case 21:
                // Both 21 and 22 clear the processing flag before showing their toast.
                MyClassActivity.setProcessing(activity, false);
                ErrorQuestionEnhancementRecord record = (ErrorQuestionEnhancementRecord) msg.obj;
                ToastUtils.showToast(activity, activity.getString(R.string.buy_course_cost_string,
                        record.getSolveClass().getCoursePrice()));
                break;
            case 22:
                MyClassActivity.setProcessing(activity, false);
                ToastUtils.showToast(activity, R.string.get_user_dragon_money_fail_text, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }
}
