/*
 * Binds the current record to the activity's views and stamps it with the current user's real name
 * as editor and the current time as edit time. It then shows that edit time.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class SaveProgressRunnable implements Runnable {
    final ErrorQuestionDetailsAct detailsAct;

    public SaveProgressRunnable(ErrorQuestionDetailsAct detailsAct) {
        this.detailsAct = detailsAct;
    }

    @Override
    public final void run() {
        ErrorQuestionDetailsAct.bindRecordOf(detailsAct, ErrorQuestionDetailsAct
                .getRecord(detailsAct));
        ErrorQuestionDetailsAct.getRecord(detailsAct).setEditorName(ErrorQuestionDetailsAct.getCurrentUser
                (detailsAct).getRealName());
        // The time is set before showEditTime so the label shows this new value.
        ErrorQuestionDetailsAct.getRecord(detailsAct).setEditorTime(System.currentTimeMillis());
        ErrorQuestionDetailsAct.showEditTime(detailsAct);
    }
}
