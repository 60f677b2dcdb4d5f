/*
 * Runs on a worker thread to fetch the next page of correction records into the activity's shared
 * records field. It appends them to the correction list and signals the handler: message 1 when
 * the page has records, message 5 when it is null or empty. The loading-more flag is reset in both
 * cases.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionCorrectMessageActivity;

import java.util.ArrayList;

/**
 * Loads the page after the records already shown, using the 15 records per page of the stored
 * list. For example, 15 shown gives 15/15+1 = 2 and 30 gives 3.
 */
public final class CorrectionPageLoadThread extends Thread {
    final ErrorQuestionCorrectMessageActivity activity;

    public CorrectionPageLoadThread(ErrorQuestionCorrectMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // pages hold 15 records each
        ErrorQuestionCorrectMessageActivity.setPageIndex(this.activity, ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity).size() / 15 + 1);
        // The raw ArrayList cast needs the data manager to return an ArrayList or null; any other
        // List type throws ClassCastException.
        this.activity.records = (ArrayList) ErrorQuestionCorrectMessageActivity.getDataManager(this.activity).getCorrectionRecords(ErrorQuestionCorrectMessageActivity.getPageIndex(this.activity));

        if (this.activity.records != null && this.activity.records.size() > 0) {
            ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity).addAll(this.activity.records);
            ErrorQuestionCorrectMessageActivity.getHandler(this.activity).sendEmptyMessage(1);

        } else {
            ErrorQuestionCorrectMessageActivity.getHandler(this.activity).sendEmptyMessage(5);
        }
        ErrorQuestionCorrectMessageActivity.resetLoadingMore(this.activity);
        super.run();
    }

}
