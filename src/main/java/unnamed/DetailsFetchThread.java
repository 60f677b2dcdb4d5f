/*
 * Submits an enhancement record for the activity's current error record on a worker thread. It
 * passes the record manager the record id, parent question id, subject, owner, the record itself,
 * the push-message flag and the knowledge callback.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class DetailsFetchThread extends Thread {
    final ErrorQuestionDetailsAct activity;
    public DetailsFetchThread(ErrorQuestionDetailsAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A record with no error examination question sends parent id 0; otherwise that question's
        // theme id is used.
        final long parentQuestionId = ErrorQuestionDetailsAct.getRecord(this.activity).getErrorExaminationQuestion() == null ? 0
                : ErrorQuestionDetailsAct.getRecord(this.activity).getErrorExaminationQuestion().getThemeId();
        ErrorQuestionDetailsAct.getRecordManager(this.activity)
                .submitEnhancementRecord(
                        ErrorQuestionDetailsAct.getRecord(this.activity).getErrorRecordId(),
                        parentQuestionId,
                        ErrorQuestionDetailsAct.getSubjectId(this.activity),
                        ErrorQuestionDetailsAct.getOwnerId(this.activity),
                        ErrorQuestionDetailsAct.getRecord(this.activity),
                        ErrorQuestionDetailsAct.isFromPushMessage(this.activity),
                        ErrorQuestionDetailsAct.getKnowledgeCallback(this.activity));

    }
}
