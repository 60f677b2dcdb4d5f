/*
 * Saves the activity's pending records through the data manager, then reloads page 1 as the
 * activity's correction list. No handler message is sent, so the view is not refreshed from here.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionCorrectMessageActivity;

public final class CorrectionReloadThread extends Thread {
    final ErrorQuestionCorrectMessageActivity activity;
    public CorrectionReloadThread(ErrorQuestionCorrectMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ErrorQuestionCorrectMessageActivity.getDataManager(this.activity).saveCorrectionRecords(this.activity.pendingRecords);
        ErrorQuestionCorrectMessageActivity.setCorrectionList(this.activity, ErrorQuestionCorrectMessageActivity.getDataManager(this.activity).getCorrectionRecords(1));

    }

}
