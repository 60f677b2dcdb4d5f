/*
 * Runs UI updates for CorrectedOrUncorrectQuestionListActivity. Message 14 starts a page load by
 * posting message 11 to activity.worker. Message 13 applies the result code and page number from
 * ErrorListLoadHandler to the list, the empty view and the progress dialog. The activity's loading
 * flag is set on 14 and cleared on 13, so only one load is outstanding at a time. Message 6 shows
 * a server-error toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.CorrectedOrUncorrectQuestionListActivity;

public final class ErrorListMessageHandler extends Handler{
    final CorrectedOrUncorrectQuestionListActivity activity;
    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, so the
     * handler must be created on a thread that has one.
     */
    public ErrorListMessageHandler(CorrectedOrUncorrectQuestionListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                ToastUtils.show(activity, activity.getString(R.string.server_return_exception_text));
                break;
            case 13:
                // Loading is cleared first, so a new message 14 is accepted whatever the outcome.
                CorrectedOrUncorrectQuestionListActivity.setLoading(activity, false);
                activity.dismissProgressDialog();
                if (msg.arg1 == 1) {
                    // Only page 1 swaps the empty view for the list; later pages keep the current
                    // visibility.
                    if (msg.arg2 == 1){
                        CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setVisibility(View.GONE);
                        CorrectedOrUncorrectQuestionListActivity.getListView(activity).setVisibility(View.VISIBLE);
                    }
                    CorrectedOrUncorrectQuestionListActivity.getAdapter(activity).setRecords(activity.records);
                    CorrectedOrUncorrectQuestionListActivity.getAdapter(activity).notifyDataSetChanged();
                } else {
                    // isRefreshing holds the network availability that ErrorListLoadHandler stored
                    // before the query. When it is false, the no-network text is shown whatever
                    // the result code.
                    if (!CorrectedOrUncorrectQuestionListActivity.isRefreshing(activity)){
                        CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setText(R.string.no_network_text);
                        CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setVisibility(View.VISIBLE);
                        CorrectedOrUncorrectQuestionListActivity.getListView(activity).setVisibility(View.GONE);
                        CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setClickable(false);
                    }else{
                        // With a network, result 2 shows the empty view and a failure toast, and
                        // result 3 shows the no-correction text.
                        if (msg.arg1 == 2){
                            CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setVisibility(View.VISIBLE);
                            CorrectedOrUncorrectQuestionListActivity.getListView(activity).setVisibility(View.GONE);
                            ToastUtils.show(activity, R.string.get_error_record_list_data_fail_text, Toast.LENGTH_SHORT);
                        }else{
                            CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setText(R.string.no_correct_message);
                            CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setVisibility(View.VISIBLE);
                            CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setClickable(false);
                            CorrectedOrUncorrectQuestionListActivity.getListView(activity).setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 14:
                // A request that arrives while loading is dropped, not queued.
                if (!CorrectedOrUncorrectQuestionListActivity.isLoading(activity)){
                    activity.showProgressDialog2(R.string.loading_text);
                    CorrectedOrUncorrectQuestionListActivity.setLoading(activity, true);
                    // arg1 of message 14 is passed on as the page number.
                    Message.obtain(activity.worker, 11, msg.arg1, 0).sendToTarget();
                }
                break;
        }
    }
}
