/*
 * Fetches the teacher's answer for one error record on a background thread, using the record id
 * and subject id from the activity's request parameters and the user id from its session info. The
 * result is stored on the activity with setSaveResult. Message 1 then reports a non-null result
 * and message 2 a null one.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

public final class TeacherAnswerLoadThread extends Thread {
    final ErrorQuestionTeacherAnswerAct activity;

    public TeacherAnswerLoadThread(ErrorQuestionTeacherAnswerAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ErrorQuestionTeacherAnswerAct.setSaveResult(this.activity, ErrorQuestionTeacherAnswerAct.getAnswerController(this.activity).getTeacherAnswer(ErrorQuestionTeacherAnswerAct.getRequestParams(this.activity).getErrorRecordId(), ErrorQuestionTeacherAnswerAct.getRequestParams(this.activity).getSubjectId(), ErrorQuestionTeacherAnswerAct.getSessionInfo(this.activity).getUserId()));
        if (ErrorQuestionTeacherAnswerAct.getSaveResult(this.activity) != null) {
            ErrorQuestionTeacherAnswerAct.getHandler(this.activity).sendEmptyMessage(1);
        } else {
            ErrorQuestionTeacherAnswerAct.getHandler(this.activity).sendEmptyMessage(2);
        }
    }
}
