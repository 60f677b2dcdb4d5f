/*
 * Drives the UI side of loading the corrected list. Message 14 starts a load unless one is already
 * running: it shows a progress dialog, sets the loading flag and forwards message 11 with the
 * request type to the activity's taskHandler. Message 13 is the loader's reply. It clears the
 * flag, dismisses the dialog and picks the list view or a no-data view from the state code in
 * arg1. Message 6 only shows a fetch-failure toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.myclass.CorrectedOrUncorrectQuestionListActivity;

/**
 * @Comment 已纠正列表Handler
 */
public final class CorrectedListMessageHandler extends Handler {
	
	final CorrectedOrUncorrectQuestionListActivity activity;
	
	/**
	 * With no looper argument, the handler is bound to the looper of the thread that constructs
	 * it, so the view updates below run on that thread.
	 */
	public CorrectedListMessageHandler(CorrectedOrUncorrectQuestionListActivity paramCorrectedOrUncorrectQuestionListActivity) {
		activity = paramCorrectedOrUncorrectQuestionListActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
        case 6:
             ToastUtils.show(activity, R.string.get_error_record_list_data_fail_text, Toast.LENGTH_SHORT);
             return;

        case 13:
             CorrectedOrUncorrectQuestionListActivity.setLoading(activity, false);
             activity.dismissProgressDialog();
             // State 1 means records were added. Only a first-page reply (arg2 == 1) swaps the
             // no-data view for the list; later pages just rebind the adapter to the grown shared
             // records list.
             if (msg.arg1 == 1) {
                  if (msg.arg2 == 1) {
                      CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setVisibility(View.GONE);
                      CorrectedOrUncorrectQuestionListActivity.getListView(activity).setVisibility(View.VISIBLE);
                 }
                  CorrectedOrUncorrectQuestionListActivity.getAdapter(activity).setRecords(activity.records);
                  CorrectedOrUncorrectQuestionListActivity.getAdapter(activity).notifyDataSetChanged();
             }
             else if (!CorrectedOrUncorrectQuestionListActivity.isRefreshing(activity)) {
                  // Any state other than 1 lands here when the network check stored by the loader
                  // was false, so the network message takes priority over states 2 and 3.
                  CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setVisibility(View.VISIBLE);
                  CorrectedOrUncorrectQuestionListActivity.getListView(activity).setVisibility(View.GONE);
                  ToastUtils.show(activity, activity.getString(R.string.network_or_server_problem_text));
              }
             else if (msg.arg1 == 2) {
                  // State 2: the network was available, but the page came back null.
                  CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setVisibility(View.VISIBLE);
                  CorrectedOrUncorrectQuestionListActivity.getListView(activity).setVisibility(View.GONE);
                  ToastUtils.show(activity, R.string.get_error_record_list_data_fail_text, Toast.LENGTH_SHORT);
             }
             else {
            	 // The remaining case is state 3, no records. The no-data view gets the empty-list
            	 // text and is made unclickable.
            	 CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setText(R.string.no_correct_message);
            	 CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setVisibility(View.VISIBLE);
            	 CorrectedOrUncorrectQuestionListActivity.getNoDataView(activity).setClickable(false);
                 CorrectedOrUncorrectQuestionListActivity.getListView(activity).setVisibility(View.GONE);
                 ToastUtils.show(activity, R.string.add_errorquestion, Toast.LENGTH_SHORT);
             }
             // Posted after every 13 reply, whatever the state, onto this handler's own queue.
             post(activity.reloadTask);
             return;

        case 14:
             // The loading flag drops a second 14 while a load is in flight. Only message 13
             // clears the flag again.
             if (!CorrectedOrUncorrectQuestionListActivity.isLoading(activity)){
                  activity.showProgressDialog2(R.string.loading_text);
                  CorrectedOrUncorrectQuestionListActivity.setLoading(activity, true);
                  // The arg1 of message 14 becomes the request type in arg1 of message 11.
                  android.os.Message.obtain(activity.taskHandler, 11, msg.arg1, 0).sendToTarget();
             }
             return;
        }
	}
}
