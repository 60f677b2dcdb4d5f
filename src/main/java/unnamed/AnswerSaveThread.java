/*
 * Runs off the UI thread to save the evaluation of one answer, named by answerId, for the
 * classroom held in the activity's answer model. It sets the activity's saving flag first and
 * reports back only through the activity's handler, so all view changes happen wherever those
 * messages are handled.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

public final class AnswerSaveThread extends Thread {
    final ErrorQuestionTeacherAnswerAct activity;
    final int answerId;

    public AnswerSaveThread(ErrorQuestionTeacherAnswerAct activity, int answerId) {
        this.activity = activity;
        this.answerId = answerId;
    }

    @Override
    public final void run() {
        // This thread never clears the flag itself, so it stays set until code handling message 17
        // or 18 changes it.
        ErrorQuestionTeacherAnswerAct.setSaving(this.activity, true);
        // The local store and the model are updated only after the evaluation (checkPermission)
        // succeeds. Message 17 reports success and message 18 reports failure.
        if (ErrorQuestionTeacherAnswerAct.getAnswerController(this.activity).checkPermission(ErrorQuestionTeacherAnswerAct.getAnswerModel(this.activity).getClassRoomId(), this.answerId)) {
            ThreeMinuteClassroomApplication.getAppDataManager().updateAnswerState(ErrorQuestionTeacherAnswerAct.getAnswerModel(this.activity).getClassRoomId(), this.answerId);
            ErrorQuestionTeacherAnswerAct.getAnswerModel(this.activity).markFavourable();
            ErrorQuestionTeacherAnswerAct.getAnswerModel(this.activity).setEvaluateStatus(this.answerId);
            ErrorQuestionTeacherAnswerAct.getHandler(this.activity).obtainMessage(17).sendToTarget();
            return;
        }
        ErrorQuestionTeacherAnswerAct.getHandler(this.activity).obtainMessage(18).sendToTarget();
    }
}
