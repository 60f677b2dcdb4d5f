/*
 * Deletes the selected correction records. It removes them from the shown list, passes them to the
 * data manager's updateCorrectionRecords and empties the selection. It then resets select-all and
 * sends message 4 so the handler rebinds or reloads.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionCorrectMessageActivity;

public final class CorrectionRemoveThread extends Thread {
    final ErrorQuestionCorrectMessageActivity activity;
    public CorrectionRemoveThread(ErrorQuestionCorrectMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity).removeAll(
                ErrorQuestionCorrectMessageActivity.getSelectedList(this.activity));
        // The update has to run before clear(), which empties the same list passed here.
        ErrorQuestionCorrectMessageActivity.getDataManager(this.activity).updateCorrectionRecords(ErrorQuestionCorrectMessageActivity.getSelectedList(this.activity));
        ErrorQuestionCorrectMessageActivity.getSelectedList(this.activity).clear();
        ErrorQuestionCorrectMessageActivity.resetSelectAll(this.activity);
        ErrorQuestionCorrectMessageActivity.getHandler(this.activity).sendEmptyMessage(4);
    }
}
