/*
 * Sends a complaint about a teacher answer from a background thread and reports the outcome to the
 * activity's handler. Message 38 means success and message 39 means failure.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

public final class AnswerSubmitThread extends Thread{
    final ErrorQuestionTeacherAnswerAct answerAct;
    final long recordId;

    public AnswerSubmitThread(ErrorQuestionTeacherAnswerAct answerAct, long recordId) {
        this.answerAct = answerAct;
        this.recordId = recordId;
    }

    /**
     * The reason and answer id are read from the activity when the thread runs, not when it is
     * built. The backend result is stored on the activity before isComplainSuccess is checked, so
     * the check sees this submission's result.
     */
    @Override public final void run() {
        ErrorQuestionTeacherAnswerAct.setComplainResult(answerAct,
                ErrorQuestionTeacherAnswerAct.getBackend(answerAct).checkByName(recordId,
                        ErrorQuestionTeacherAnswerAct.getComplainReason(answerAct),
                        ErrorQuestionTeacherAnswerAct.getAnswerId(answerAct)));
        if (ErrorQuestionTeacherAnswerAct.isComplainSuccess(answerAct)) {
            ErrorQuestionTeacherAnswerAct.getHandler(answerAct).sendEmptyMessage(38);
        } else {
            ErrorQuestionTeacherAnswerAct.getHandler(answerAct).sendEmptyMessage(39);
        }
    }
}
