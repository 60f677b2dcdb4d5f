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
        // The saving flag is set before the remote call and is never cleared here.
        ErrorQuestionTeacherAnswerAct.setSaving(this.activity, true);
        // The local store and the model are updated only after removeAnswer succeeds. Message 17
        // reports success and message 18 reports failure.
        if (ErrorQuestionTeacherAnswerAct.getAnswerController(this.activity).removeAnswer(ErrorQuestionTeacherAnswerAct.getAnswerModel(this.activity).getId(), this.answerId)) {
            ThreeMinuteClassroomApplication.getAppDataManager().updateAnswerState(ErrorQuestionTeacherAnswerAct.getAnswerModel(this.activity).getId(), this.answerId);
            ErrorQuestionTeacherAnswerAct.getAnswerModel(this.activity).markSaved();
            ErrorQuestionTeacherAnswerAct.getAnswerModel(this.activity).setStatus(this.answerId);
            ErrorQuestionTeacherAnswerAct.getHandler(this.activity).obtainMessage(17).sendToTarget();
            return;
        }
        ErrorQuestionTeacherAnswerAct.getHandler(this.activity).obtainMessage(18).sendToTarget();
    }
}
