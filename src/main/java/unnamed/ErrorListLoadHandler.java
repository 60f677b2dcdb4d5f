/*
 * Runs on the given Looper and loads one page of error records for
 * CorrectedOrUncorrectQuestionListActivity when it receives message 11. It chooses one of three
 * data-manager queries from the knowledge id, the corrected flag and the push review type. On page
 * 1 it resets the activity's records and total; on later pages it appends the page's items. It
 * reports a result code and the page number to the activity's handler as message 13.
 * ErrorListMessageHandler posts message 11 to activity.worker and handles message 13.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltevan.android.common.model.PageList;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.CorrectedOrUncorrectQuestionListActivity;

public final class ErrorListLoadHandler extends Handler{
    final CorrectedOrUncorrectQuestionListActivity activity;
    public ErrorListLoadHandler(CorrectedOrUncorrectQuestionListActivity activity, Looper loop) {
        super(loop);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                // Network availability is stored as the refreshing flag. ErrorListMessageHandler
                // reads it through isRefreshing to choose between the no-network text and the
                // other empty states.
                CorrectedOrUncorrectQuestionListActivity.setRefreshing(activity, NetworkUtils.isNetworkAvailable());
                int first = msg.arg1;
                // Every branch below assigns pageList, so it needs no initial value.
                PageList<ErrorQuestionEnhancementRecord> pageList;
                // A non-empty knowledge id takes priority over the corrected flag and the push
                // review type. It queries by knowledge id with false and 1.
                if (!StringUtils.isEmpty(CorrectedOrUncorrectQuestionListActivity.getKnowledgeId(activity))){
                    pageList = CorrectedOrUncorrectQuestionListActivity.getDataManager(activity).getEnhancementRecordPage(CorrectedOrUncorrectQuestionListActivity.getSubjectId(activity),
                            CorrectedOrUncorrectQuestionListActivity.getWrongType(activity), CorrectedOrUncorrectQuestionListActivity.getCaptureType(activity),
                            CorrectedOrUncorrectQuestionListActivity.getTitleType(activity), false, CorrectedOrUncorrectQuestionListActivity.getKnowledgeId(activity),
                            1, CorrectedOrUncorrectQuestionListActivity.getCorrectTimeDimension(activity),
                            first, 1, CorrectedOrUncorrectQuestionListActivity.getRecordId(activity));
                }else{
                    // Without a knowledge id, an uncorrected list with a nonzero push review type
                    // uses the keyword query. Other uncorrected lists use the type query with 0,
                    // and corrected lists use it with 1.
                    if(!CorrectedOrUncorrectQuestionListActivity.isCorrected(activity)){
                    	if(CorrectedOrUncorrectQuestionListActivity.getPushReviewType(activity) != 0){
                    		CorrectedOrUncorrectQuestionListActivity.getPushReviewType(activity);
                    		pageList = CorrectedOrUncorrectQuestionListActivity.getDataManager(activity).getEnhancementRecordPageByKeyword(CorrectedOrUncorrectQuestionListActivity.getSubjectId(activity),
                                    CorrectedOrUncorrectQuestionListActivity.getWrongType(activity), CorrectedOrUncorrectQuestionListActivity.getCaptureType(activity),
                                    CorrectedOrUncorrectQuestionListActivity.getTitleType(activity), CorrectedOrUncorrectQuestionListActivity.getKnowledgeId(activity),
                                    CorrectedOrUncorrectQuestionListActivity.getCorrectTimeDimension(activity), first,
                                    CorrectedOrUncorrectQuestionListActivity.getRecordId(activity));
                    	}else{
                    		pageList = CorrectedOrUncorrectQuestionListActivity.getDataManager(activity).getEnhancementRecordPageByType(CorrectedOrUncorrectQuestionListActivity.getSubjectId(activity),
                                    CorrectedOrUncorrectQuestionListActivity.getWrongType(activity), CorrectedOrUncorrectQuestionListActivity.getCaptureType(activity),
                                    CorrectedOrUncorrectQuestionListActivity.getCorrectTimeDimension(activity), first,
                                    CorrectedOrUncorrectQuestionListActivity.getTeacherId(activity), 0, CorrectedOrUncorrectQuestionListActivity.getRecordId(activity));
                    	}
                    }else{
                        pageList = CorrectedOrUncorrectQuestionListActivity.getDataManager(activity).getEnhancementRecordPageByType(CorrectedOrUncorrectQuestionListActivity.getSubjectId(activity),
                                CorrectedOrUncorrectQuestionListActivity.getWrongType(activity), CorrectedOrUncorrectQuestionListActivity.getCaptureType(activity),
                                CorrectedOrUncorrectQuestionListActivity.getCorrectTimeDimension(activity), first,
                                CorrectedOrUncorrectQuestionListActivity.getTeacherId(activity), 1, CorrectedOrUncorrectQuestionListActivity.getRecordId(activity));
                    }
                }
                // Page 1 clears the records and total before the response is checked, so a failed
                // first load leaves the list empty.
                if (first == 1){
                    activity.records.clear();
                    activity.totalCount = 0;
                    if (pageList != null){
                        activity.totalCount = pageList.getTotalCount();
                        // The returned record id is stored and passed as the last argument of the
                        // next request.
                        CorrectedOrUncorrectQuestionListActivity.setRecordId(activity, pageList.getRecordId());
                    }
                }
                int result;
                if (pageList != null){
                    // totalCount comes from page 1. On a later page, a stored total of 0 gives
                    // result 3 and the page's items are not added.
                    if (activity.totalCount == 0){
                        result = 3;
                    }else{
                        // Example: page 1 with totalCount 40 and 20 items gives result 1 and 20
                        // records. A page 2 returning 20 items brings the list to 40.
                        result = 1;
                        activity.records.addAll(pageList.getItems());
                    }
                }else{
                    // 2 means the query returned null; 3 means a zero total.
                    result = 2;
                }
                // The result code goes in arg1 and the page number in arg2, which is what
                // ErrorListMessageHandler reads for message 13.
                Message.obtain(CorrectedOrUncorrectQuestionListActivity.getHandler(activity), 13, result, first).sendToTarget();
                break;
        }


    }
}
