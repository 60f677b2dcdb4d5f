/*
 * Runs on the Looper passed in and loads error-record pages for either the conquered or the
 * unconquered list of ConqueredOrUnconqueredErrorRecordListActivity. It also loads the list's
 * statistics. Message 1 picks a filter set by isConquered and fetches one page through the
 * activity's data manager. It then resets or appends to the matching record list and reports a
 * result code to the activity's UI handler as message 3. Message 101 stores statistics in
 * activity.statistics and answers with message 102. The activity's record lists, totals and id
 * fields are state shared with the UI side.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltevan.android.common.model.PageList;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;

public final class ActivityMessageHandler extends Handler{
    final ConqueredOrUnconqueredErrorRecordListActivity activity;
    /**
     * The Looper decides which thread runs the data-manager calls in handleMessage; the handler
     * processes its messages one at a time on that thread.
     */
    public ActivityMessageHandler(ConqueredOrUnconqueredErrorRecordListActivity activity, Looper loop) {
        super(loop);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Current network availability is stored as the refreshing flag before any request
                // is made.
                ConqueredOrUnconqueredErrorRecordListActivity.setRefreshing(activity, NetworkUtils.isNetworkAvailable());
                // arg1 is the page number; page 1 is a fresh load that clears the list first.
                int first = msg.arg1;
                PageList<ErrorQuestionEnhancementRecord> pageList = null;
                // Stays 0 when isRequesting is false: no request is made, and 0 is still reported
                // with message 3.
                int result = 0;
                if (ConqueredOrUnconqueredErrorRecordListActivity.isConquered(activity)){
                    if (ConqueredOrUnconqueredErrorRecordListActivity.isRequesting(activity)){
                        pageList = ConqueredOrUnconqueredErrorRecordListActivity.getDataManager(activity).getEnhancementRecordPage(ConqueredOrUnconqueredErrorRecordListActivity.getSubjectId(activity), ConqueredOrUnconqueredErrorRecordListActivity.getConqueredWrongType(activity), ConqueredOrUnconqueredErrorRecordListActivity.getConqueredCaptureType(activity), ConqueredOrUnconqueredErrorRecordListActivity.getConqueredTitleType(activity), true, ConqueredOrUnconqueredErrorRecordListActivity.getConqueredKnowledgeIds(activity), ConqueredOrUnconqueredErrorRecordListActivity.getFlag(activity), ConqueredOrUnconqueredErrorRecordListActivity.getConqueredTimeDimension(activity), first, 0, ConqueredOrUnconqueredErrorRecordListActivity.getKnowledgeId(activity));
                        // On page 1 the total and list are reset before the response is checked,
                        // so a failed first page leaves an empty list and a total of 0.
                        if (first == 1){
                            activity.conqueredTotal = 0;
                            activity.conqueredRecords.clear();
                            if (pageList != null){
                                activity.conqueredTotal = pageList.getTotalCount();
                                // The page's record id becomes the knowledge id for the next
                                // request, and the total is also copied into the unreviewed count
                                // before message 17 goes to the UI handler.
                                ConqueredOrUnconqueredErrorRecordListActivity.setKnowledgeId(activity, pageList.getRecordId());
                                ConqueredOrUnconqueredErrorRecordListActivity.setUnreviewedCount(activity, activity.conqueredTotal);
                                ConqueredOrUnconqueredErrorRecordListActivity.getUiHandler(activity).sendEmptyMessage(17);
                            }
                        }
                        if (pageList != null){
                            // The test uses the total stored from page 1. If page 1 failed or was
                            // empty, every later page reports 3 and adds nothing.
                            if (activity.conqueredTotal == 0){
                                result = 3;
                            }else{
                                // Example: page 1 with totalCount 25 and 10 items gives
                                // conqueredTotal 25, a list of 10 and result 1. Page 2 then
                                // appends its items to those 10.
                                result = 1;
                                activity.conqueredRecords.addAll(pageList.getItems());
                            }
                        }else{
                            // Result 2 marks a null page, 3 a zero total, and 1 items added.
                            result = 2;
                        }
                    }
                }else{
                    if (ConqueredOrUnconqueredErrorRecordListActivity.isRequesting(activity)){
                        pageList = ConqueredOrUnconqueredErrorRecordListActivity.getDataManager(activity).getEnhancementRecordPage(ConqueredOrUnconqueredErrorRecordListActivity.getSubjectId(activity), ConqueredOrUnconqueredErrorRecordListActivity.getUnconqueredWrongType(activity), ConqueredOrUnconqueredErrorRecordListActivity.getUnconqueredCaptureType(activity), ConqueredOrUnconqueredErrorRecordListActivity.getUnconqueredTitleType(activity), false, ConqueredOrUnconqueredErrorRecordListActivity.getUnconqueredKnowledgeIds(activity), ConqueredOrUnconqueredErrorRecordListActivity.getFlag(activity), ConqueredOrUnconqueredErrorRecordListActivity.getUnconqueredTimeDimension(activity), first, 0, ConqueredOrUnconqueredErrorRecordListActivity.getLastKnowledgeId(activity));
                        if (first == 1){
                            activity.unconqueredRecords.clear();
                            activity.unconqueredTotal = 0;
                            // Unlike the conquered branch, page 1 here also resets the unconquered
                            // page counter and stores the id through setLastKnowledgeId. No
                            // unreviewed count or message 17 is sent.
                            ConqueredOrUnconqueredErrorRecordListActivity.resetUnconqueredPage(activity);
                            if (pageList != null){
                                activity.unconqueredTotal = pageList.getTotalCount();
                                ConqueredOrUnconqueredErrorRecordListActivity.setLastKnowledgeId(activity, pageList.getRecordId());
                            }
                        }
                        if (pageList != null){
                            if (activity.unconqueredTotal == 0){
                                result = 3;
                            }else{
                                result = 1;
                                activity.unconqueredRecords.addAll(pageList.getItems());
                            }
                        }else{
                            result = 2;
                        }
                    }
                }
                // arg1 carries the result code (0 to 3) and arg2 the requested page number.
                Message.obtain(ConqueredOrUnconqueredErrorRecordListActivity.getUiHandler(activity), 3, result, first).sendToTarget();
                break;
            case 101:
                // The incoming arg1 is sent back as arg2 of message 102, with arg1 set to 0.
                int errorType = msg.arg1;
                // Statistics use their own count filter set, separate from the conquered and
                // unconquered filters.
                activity.statistics = ConqueredOrUnconqueredErrorRecordListActivity.getDataManager(activity).getStatisticalInformation(ConqueredOrUnconqueredErrorRecordListActivity.getSubjectId(activity), ConqueredOrUnconqueredErrorRecordListActivity.getCountWrongType(activity), ConqueredOrUnconqueredErrorRecordListActivity.getCountCaptureType(activity), ConqueredOrUnconqueredErrorRecordListActivity.getCountTitleType(activity), ConqueredOrUnconqueredErrorRecordListActivity.getCountKnowledgeIds(activity), ConqueredOrUnconqueredErrorRecordListActivity.getFlag(activity), ConqueredOrUnconqueredErrorRecordListActivity.getCountTimeDimension(activity));
                Message.obtain(ConqueredOrUnconqueredErrorRecordListActivity.getUiHandler(activity), 102, 0, errorType).sendToTarget();
                break;
        }

    }
}
