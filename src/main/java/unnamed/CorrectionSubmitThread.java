/*
 * Saves a given list of user correction records for the activity's user id through the data
 * manager on a worker thread; no result is reported back to the activity.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionCorrectMessageActivity;

import java.util.List;

public final class CorrectionSubmitThread extends Thread {
    final ErrorQuestionCorrectMessageActivity activity;
    final List list;
    public CorrectionSubmitThread(ErrorQuestionCorrectMessageActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        ErrorQuestionCorrectMessageActivity.getDataManager(this.activity).saveUserCorrectionRecords(ErrorQuestionCorrectMessageActivity.getUserId(this.activity), this.list);
    }

}
