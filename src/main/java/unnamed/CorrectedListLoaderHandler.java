/*
 * Loads one page of enhancement records for the activity when message 11 arrives, then reports the
 * result to the activity's UI handler. msg.arg1 carries the request type, and type 1 resets the
 * shared records list and total count before the new page is read. The handler writes
 * activity.pageList, activity.records and activity.totalCount, which the UI side reads when it
 * gets the reply. The reply is message 13, with a state code in arg1 (1 records added, 2 page was
 * null, 3 total is zero) and the request type echoed in arg2.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltevan.android.threeminuteclassroom.ui.myclass.CorrectedOrUncorrectQuestionListActivity;

/**
 * @Comment 已纠正列表加载器Handler
 */
public final class CorrectedListLoaderHandler extends Handler {
	
	final CorrectedOrUncorrectQuestionListActivity activity;
	
	/**
	 * The looper passed here decides which thread runs handleMessage, so the page request below
	 * runs on that looper's thread.
	 */
	public CorrectedListLoaderHandler(CorrectedOrUncorrectQuestionListActivity paramCorrectedOrUncorrectQuestionListActivity, Looper paramLooper) {
		super(paramLooper);
		activity = paramCorrectedOrUncorrectQuestionListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
        case 11:
             // The network check result is kept for the UI handler, which picks the error text by it.
             CorrectedOrUncorrectQuestionListActivity.setRefreshing(activity, NetworkUtils.isNetworkAvailable());
             int requestType = msg.arg1;
             int uiState = 0;
             // The two calls differ only in the seventh argument, which is 1 when hasMore is true
             // and 2 otherwise.
             if(CorrectedOrUncorrectQuestionListActivity.hasMore(activity)) {
            	 activity.pageList = CorrectedOrUncorrectQuestionListActivity.getQuestionManager(activity).getEnhancementRecordPageByType(
            			 CorrectedOrUncorrectQuestionListActivity.getSubjectId(activity), CorrectedOrUncorrectQuestionListActivity.getCurrentCount(activity), 
            			 CorrectedOrUncorrectQuestionListActivity.getPendingPosition(activity), CorrectedOrUncorrectQuestionListActivity.getSearchKey(activity), 
            			 requestType, CorrectedOrUncorrectQuestionListActivity.getStartTime2(activity), 1, 
            			 CorrectedOrUncorrectQuestionListActivity.getQuestionId(activity));
             } else {
            	 activity.pageList = CorrectedOrUncorrectQuestionListActivity.getQuestionManager(activity).getEnhancementRecordPageByType(
            			 CorrectedOrUncorrectQuestionListActivity.getSubjectId(activity), CorrectedOrUncorrectQuestionListActivity.getCurrentCount(activity), 
            			 CorrectedOrUncorrectQuestionListActivity.getPendingPosition(activity), CorrectedOrUncorrectQuestionListActivity.getSearchKey(activity), 
            			 requestType, CorrectedOrUncorrectQuestionListActivity.getStartTime2(activity), 2, 
            			 CorrectedOrUncorrectQuestionListActivity.getQuestionId(activity));
             }

             // Request type 1 starts over: the records are emptied and totalCount is set again
             // from the new page. Other types keep the earlier totalCount and only append.
             // setStartTime2 stores the page's record id, which getStartTime2 passes back as an
             // argument on later requests.
             if (requestType == 1) {
                  activity.records.clear();
                  activity.totalCount = 0;
                  if (activity.pageList != null) {
                	   activity.totalCount = activity.pageList.getTotalCount();
                	   CorrectedOrUncorrectQuestionListActivity.setStartTime2(activity, activity.pageList.getRecordId());
                 }
             }

             // For example, a type-1 page that reports a total of 0 gives state 3 and adds
             // nothing, while a non-null page with a total of 5 gives state 1 and appends its
             // list.
             if (activity.pageList == null)  {
                  uiState = 2;
             }
             else {
            	  if (activity.totalCount == 0) {
                       uiState = 3;
                  }
            	  else {
            		   uiState = 1;
                       activity.records.addAll(activity.pageList.getList());
                  }
             }
             // arg1 carries the state code and arg2 the request type, so the UI handler can tell a
             // first page from a later one.
             Message.obtain(CorrectedOrUncorrectQuestionListActivity.getUiHandler(activity), 13, uiState, requestType).sendToTarget();
             return;
		}
	}
}
