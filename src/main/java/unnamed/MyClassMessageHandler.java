/*
 * Runs MyClassActivity's list loading on the UI thread. Message 14 starts a load only if none is
 * running, showing a progress dialog and asking the task handler for page arg1 with message 11.
 * Message 13 ends it: the loading flag and dialog are cleared, then rows are shown, or an empty
 * first page shows the no-data view, and a failure shows a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.myclass.MyClassActivity;

/**
 * MyClassActivity's UI handler: 14 asks the worker for page arg1 of the shown list, 13 shows what
 * came (arg1 1 rows, 2 failed, 3 none; arg2 the page).
 */
public final class MyClassMessageHandler extends Handler {

    final MyClassActivity activity;

    public MyClassMessageHandler(MyClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 14:
                // The loading flag drops repeat page requests until message 13 clears it.
                if (!MyClassActivity.isLoading(activity)) {
                    MyClassActivity.setLoading(activity, true);
                    activity.showProgressDialog2(R.string.loading_text);
                    Message.obtain(activity.taskHandler, 11, msg.arg1, 0).sendToTarget();
                }
                break;
            case 13:
                MyClassActivity.setLoading(activity, false);
                activity.dismissProgressDialog();
                View noData = MyClassActivity.getShownNoDataView(activity);
                // Rows came: the adapter gets the whole shown list, including pages loaded
                // earlier.
                if (msg.arg1 == 1) {
                    noData.setVisibility(View.GONE);
                    MyClassActivity.getShownAdapter(activity).setRecords(MyClassActivity.getShownRecords(activity));
                    MyClassActivity.getShownAdapter(activity).notifyDataSetChanged();
                } else if (msg.arg2 == 1) {
                    MyClassActivity.getShownAdapter(activity).setRecords(MyClassActivity.getShownRecords(activity));
                    MyClassActivity.getShownAdapter(activity).notifyDataSetChanged();
                    noData.setVisibility(View.VISIBLE);
                }
                // A failure toast is shown on any page, in addition to the handling above.
                if (msg.arg1 == 2) {
                    ToastUtils.showToast(activity, R.string.get_error_record_list_data_fail_text, Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }
}
