package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;

/**
 * UI-thread handler for the record list; it hands loads to workHandler and shows their results.
 */
public final class RecordListHandler extends Handler {
    final ConqueredOrUnconqueredErrorRecordListActivity activity;

    public RecordListHandler(ConqueredOrUnconqueredErrorRecordListActivity activity1) {
        super();
        activity = activity1;
    }
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            // Start-load request. The loading flag drops repeated requests; arg1 is passed on to
            // workHandler as message 1.
            case 4: // '\004'
                if (!activity.isLoading(activity)) {
                    activity.showProgressDialog2(R.string.loading_text);
                    activity.resetRetryState(activity);
                    activity.setLoading(activity,true);
                    android.os.Message.obtain(activity.workHandler, 1, message.arg1, 0).sendToTarget();
                    return;
                }
                break;
            // Load result. arg1: 1 = success, 2 = failure, 3 = no records; arg2 == 1 swaps the
            // empty view for the list.
            case 3: // '\003'
            	activity.setLoading(activity,false);
                activity.dismissProgressDialog();
                // Only the tab that is showing, conquered or unconquered, gets its adapter
                // refreshed.
                if (message.arg1 == 1) {
                	if (activity.isConqueredList(activity)){
                		if (message.arg2 == 1){
                			activity.getConqueredEmptyView(activity).setVisibility(View.GONE);
                    		activity.getConqueredListView(activity).setVisibility(View.VISIBLE);
                		}
                		activity.getConqueredAdapter(activity).setItems(activity.conqueredRecords);
                    	activity.getConqueredAdapter(activity).notifyDataSetChanged();
                	} else {
                		if (message.arg2 == 1){
                			activity.getUnconqueredEmptyView(activity).setVisibility(View.GONE);
                    		activity.getUnconqueredListView(activity).setVisibility(View.VISIBLE);
                		}
                		activity.getUnconqueredAdapter(activity).setItems(activity.unconqueredRecords);
                    	activity.getUnconqueredAdapter(activity).notifyDataSetChanged();
                	}
                } else {
                	// With no network, outside search mode both tabs show the no-network text and
                	// become unclickable; in search mode only a toast appears.
                	if (!activity.isNetworkAvailable(activity)){
                		if (!activity.isSearchMode(activity)){
                			activity.getConqueredEmptyView(activity).setText(R.string.no_network_text);
                    		activity.getConqueredEmptyView(activity).setVisibility(View.VISIBLE);
                    		activity.getConqueredListView(activity).setVisibility(View.GONE);
                    		activity.getConqueredEmptyView(activity).setClickable(false);
                    		activity.getUnconqueredEmptyView(activity).setText(R.string.no_network_text);
                    		activity.getUnconqueredEmptyView(activity).setVisibility(View.VISIBLE);
                    		activity.getUnconqueredListView(activity).setVisibility(View.GONE);
                    		activity.getUnconqueredEmptyView(activity).setClickable(false);
                		} else {
                			ToastUtils.show(activity,R.string.search_no_network_text,Toast.LENGTH_SHORT);
                		}
                	} 
                	// Runs even after the no-network branch, so a failure code can replace the
                	// no-network text on the current tab.
                	if (message.arg1 == 2) {
                		if (activity.isConqueredList(activity)){
                			activity.getConqueredEmptyView(activity).setText(R.string.this_time_no_get_data_text);
                			activity.getConqueredEmptyView(activity).setVisibility(View.VISIBLE);
                			activity.getConqueredListView(activity).setVisibility(View.GONE);
                			ToastUtils.show(activity, R.string.get_error_record_list_data_fail_text, Toast.LENGTH_SHORT);
                		} else {
                			activity.getUnconqueredEmptyView(activity).setText(R.string.this_time_no_get_data_text);
                			activity.getUnconqueredEmptyView(activity).setVisibility(View.VISIBLE);
                			activity.getUnconqueredListView(activity).setVisibility(View.GONE);
                			ToastUtils.show(activity, R.string.get_error_record_list_data_fail_text, Toast.LENGTH_SHORT);
                		}
                	} else if (message.arg1 == 3){
                		if (activity.isConqueredList(activity)){
                			activity.getConqueredEmptyView(activity).setText(R.string.tips_counquered);
                			activity.getConqueredEmptyView(activity).setVisibility(View.VISIBLE);
                			activity.getConqueredListView(activity).setVisibility(View.GONE);
                			activity.getConqueredEmptyView(activity).setClickable(false);
                		} else {
                			activity.getUnconqueredEmptyView(activity).setText(R.string.tips_nocounquered);
                			activity.getUnconqueredEmptyView(activity).setVisibility(View.VISIBLE);
                			activity.getUnconqueredListView(activity).setVisibility(View.GONE);
                			activity.getUnconqueredEmptyView(activity).setClickable(false);
                		}
                	}          		
                }
                break;
            case 6: // '\006'
                ToastUtils.show(activity,activity.getString(R.string.server_return_exception_text, "")); 
                break;
            case 17:
            	// A count of zero uses the plain not-reviewed text rather than the formatted one
            	// with a number.
            	if (activity.getReviewCount(activity) == 0){
            		activity.getReviewCountView(activity).setText(R.string.error_question_not_review);
            	}
            	else{
            		activity.getReviewCountView(activity).setText(activity.getString(R.string.error_question_not_review_textview, activity.getReviewCount(activity)));
            	}
            	break;
            // Single-record load, guarded by the same loading flag and handed to workHandler as
            // message 101.
            case 100:
            	if (!activity.isLoading(activity)) {
                	activity.showProgressDialog2(R.string.loading_text);
                	activity.setLoading(activity,true);
                    android.os.Message.obtain(activity.workHandler, 101, message.arg1, 0).sendToTarget();
                }
            	break;
            // Single-record result: content shows when currentRecord is non-null, otherwise the
            // empty view.
            case 102:
            	activity.setLoading(activity,false);
                activity.dismissProgressDialog();
                if (activity.currentRecord != null){
                	activity.getEmptyView(activity).setVisibility(View.GONE);
                	activity.getContentView(activity).setVisibility(View.VISIBLE);
                	activity.setCurrentRecord(activity,activity.currentRecord);
                } else {
                	activity.getContentView(activity).setVisibility(View.GONE);
                	activity.getEmptyView(activity).setVisibility(View.VISIBLE);
                }
            	break;
        }
    }
}
