/*
 * Calls the record manager's checkLoginStatus with the current question's theme id, the given
 * index and the subject. It then sends message 25 to the handler on true and 26 on false.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class DetailsMarkThread extends Thread {
    final ErrorQuestionDetailsAct activity;
    final int index;
    public DetailsMarkThread(ErrorQuestionDetailsAct act, int index) {
        this.activity = act;
        this.index = index;
    }

    @Override
    public final void run() {
        // The call blocks this worker thread rather than the UI thread, and its result reaches the
        // UI only through the handler.
        boolean success = ErrorQuestionDetailsAct.getRecordManager(this.activity).checkLoginStatus(ErrorQuestionDetailsAct.getQuestion(this.activity).getThemeId(),
                this.index, ErrorQuestionDetailsAct.getSubjectId(this.activity), this.activity);
        if (success) {
            ErrorQuestionDetailsAct.getHandler(this.activity).sendEmptyMessage(25);
        } else {
            ErrorQuestionDetailsAct.getHandler(this.activity).sendEmptyMessage(26);
        }
    }
}
