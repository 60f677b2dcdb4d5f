/*
 * Main-thread message handler for the error-record list screen. Messages 4 and 100 start a load:
 * they show a progress dialog, set the requesting flag and forward to the activity's task handler
 * as messages 1 and 101. Messages 3 and 102 are the matching replies: they clear the flag, close
 * the dialog and show either data or an empty view. Message 6 shows a server-error toast, and 17
 * relabels the conquered tab with the unreviewed count. The requesting flag is the shared state
 * that keeps a second load from starting before the reply to the first arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;

public final class RecordListHandler extends Handler {
    final ConqueredOrUnconqueredErrorRecordListActivity activity;

    public RecordListHandler(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 4: // '\004'
                // While a request is running, the message is dropped rather than queued.
                if (!activity.isRequesting(activity)) {
                    activity.showProgressDialog2(R.string.loading_text);
                    activity.resetRetryState(activity);
                    activity.setRequesting(activity,true);
                    // The incoming arg1 is passed through unchanged as arg1 of message 1 to the
                    // task handler.
                    android.os.Message.obtain(activity.taskHandler, 1, message.arg1, 0).sendToTarget();
                    return;
                }
                break;
            case 3: // '\003'
            	// The flag and dialog are reset before the result is inspected, so every reply
            	// ends the request whatever its outcome.
            	activity.setRequesting(activity,false);
                activity.dismissProgressDialog();
                // arg1 is the outcome. A value of 1 fills the list, 2 shows the no-data view with
                // a failure toast, and 3 shows a tips text in the no-data view. Any other value
                // only runs the network check.
                if (message.arg1 == 1) {
                	if (activity.isConquered(activity)){
                		// An arg2 of 1 swaps the no-data view for the list. With any other arg2
                		// the adapter is still refreshed, but visibility stays as it was.
                		if (message.arg2 == 1){
                			activity.getConqueredNoDataView(activity).setVisibility(View.GONE);
                    		activity.getConqueredListView(activity).setVisibility(View.VISIBLE);
                		}
                		// The adapter gets the activity's record list for whichever tab is
                		// showing, conquered or unconquered.
                		activity.getConqueredAdapter(activity).setRecords(activity.conqueredRecords);
                    	activity.getConqueredAdapter(activity).notifyDataSetChanged();
                	} else {
                		if (message.arg2 == 1){
                			activity.getUnconqueredNoDataView(activity).setVisibility(View.GONE);
                    		activity.getUnconqueredListView(activity).setVisibility(View.VISIBLE);
                		}
                		activity.getUnconqueredAdapter(activity).setRecords(activity.unconqueredRecords);
                    	activity.getUnconqueredAdapter(activity).notifyDataSetChanged();
                	}
                } else {
                	// The offline handling runs before the arg1 2 and 3 branches. Those branches
                	// can then overwrite the text and visibility set here for the active tab; for
                	// example, offline with arg1 2 ends with that tab showing the no-data text.
                	if (!activity.isNetworkAvailable(activity)){
                		// With a filter active, the lists are kept and only a toast reports the
                		// missing network.
                		if (!activity.isFilteringActive(activity)){
                			activity.getConqueredNoDataView(activity).setText(R.string.no_network_text);
                    		activity.getConqueredNoDataView(activity).setVisibility(View.VISIBLE);
                    		activity.getConqueredListView(activity).setVisibility(View.GONE);
                    		activity.getConqueredNoDataView(activity).setClickable(false);
                    		activity.getUnconqueredNoDataView(activity).setText(R.string.no_network_text);
                    		activity.getUnconqueredNoDataView(activity).setVisibility(View.VISIBLE);
                    		activity.getUnconqueredListView(activity).setVisibility(View.GONE);
                    		activity.getUnconqueredNoDataView(activity).setClickable(false);
                		} else {
                			ToastUtils.show(activity,R.string.search_no_network_text,Toast.LENGTH_SHORT);
                		}
                	} 
                	// The failure branch leaves the no-data view's clickability unchanged, unlike
                	// the offline case and arg1 3.
                	if (message.arg1 == 2) {
                		if (activity.isConquered(activity)){
                			activity.getConqueredNoDataView(activity).setText(R.string.this_time_no_get_data_text);
                			activity.getConqueredNoDataView(activity).setVisibility(View.VISIBLE);
                			activity.getConqueredListView(activity).setVisibility(View.GONE);
                			ToastUtils.show(activity, R.string.get_error_record_list_data_fail_text, Toast.LENGTH_SHORT);
                		} else {
                			activity.getUnconqueredNoDataView(activity).setText(R.string.this_time_no_get_data_text);
                			activity.getUnconqueredNoDataView(activity).setVisibility(View.VISIBLE);
                			activity.getUnconqueredListView(activity).setVisibility(View.GONE);
                			ToastUtils.show(activity, R.string.get_error_record_list_data_fail_text, Toast.LENGTH_SHORT);
                		}
                	} else if (message.arg1 == 3){
                		if (activity.isConquered(activity)){
                			activity.getConqueredNoDataView(activity).setText(R.string.tips_counquered);
                			activity.getConqueredNoDataView(activity).setVisibility(View.VISIBLE);
                			activity.getConqueredListView(activity).setVisibility(View.GONE);
                			activity.getConqueredNoDataView(activity).setClickable(false);
                		} else {
                			activity.getUnconqueredNoDataView(activity).setText(R.string.tips_nocounquered);
                			activity.getUnconqueredNoDataView(activity).setVisibility(View.VISIBLE);
                			activity.getUnconqueredListView(activity).setVisibility(View.GONE);
                			activity.getUnconqueredNoDataView(activity).setClickable(false);
                		}
                	}          		
                }
                break;
            case 6: // '\006'
                ToastUtils.show(activity,activity.getString(R.string.server_return_exception_text, "")); 
                break;
            case 17:
            	// A count of 0 shows the plain label; otherwise the count is formatted into the
            	// label, so 5 yields the with-count text for 5.
            	if (activity.getUnreviewedCount(activity) == 0){
            		activity.getConqueredRadioButton(activity).setText(R.string.error_question_not_review);
            	}
            	else{
            		activity.getConqueredRadioButton(activity).setText(activity.getString(R.string.error_question_not_review_textview, activity.getUnreviewedCount(activity)));
            	}
            	break;
            case 100:
            	// Unlike message 4, message 100 does not reset the retry state before starting.
            	if (!activity.isRequesting(activity)) {
                	activity.showProgressDialog2(R.string.loading_text);
                	activity.setRequesting(activity,true);
                    android.os.Message.obtain(activity.taskHandler, 101, message.arg1, 0).sendToTarget();
                }
            	break;
            case 102:
            	activity.setRequesting(activity,false);
                activity.dismissProgressDialog();
                // A non-null statistics object on the activity shows the count list, and null
                // shows its empty view.
                if (activity.statistics != null){
                	activity.getQuestionCountNoDataView(activity).setVisibility(View.GONE);
                	activity.getQuestionCountListView(activity).setVisibility(View.VISIBLE);
                	activity.showStatistics(activity, activity.statistics);
                } else {
                	activity.getQuestionCountListView(activity).setVisibility(View.GONE);
                	activity.getQuestionCountNoDataView(activity).setVisibility(View.VISIBLE);
                }
            	break;
        }
    }
}
