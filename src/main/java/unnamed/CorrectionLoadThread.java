/*
 * Loads the first page of correction records from the data manager into the activity on a worker
 * thread. It sends message 1 to the activity's handler when that page holds any records. It then
 * asks the activity to request records.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionCorrectMessageActivity;

public final class CorrectionLoadThread extends Thread {
    final ErrorQuestionCorrectMessageActivity activity;
    public CorrectionLoadThread(ErrorQuestionCorrectMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        ErrorQuestionCorrectMessageActivity.setCorrectionList(this.activity, ErrorQuestionCorrectMessageActivity.getDataManager(this.activity).getCorrectionRecords(1));
        ErrorQuestionCorrectMessageActivity.setCorrectionList(this.activity, ErrorQuestionCorrectMessageActivity.getDataManager(this.activity).getCorrectionRecords(1));
        // A null or empty first page sends no message, but requestRecords still runs.
        if (ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity) != null && ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity).size() > 0) {
            ErrorQuestionCorrectMessageActivity.getHandler(this.activity).sendEmptyMessage(1);
        }
        ErrorQuestionCorrectMessageActivity.requestRecords(this.activity);
    }
}
