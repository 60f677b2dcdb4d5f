/*
 * Confirms a complaint by submitting it for the record id captured when the listener was built.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

public final class DialogConfirmListener implements DialogInterface.OnClickListener{
    final ErrorQuestionTeacherAnswerAct answerAct;
    final long recordId;

    public DialogConfirmListener(ErrorQuestionTeacherAnswerAct answerAct, long recordId) {
        this.answerAct = answerAct;
        this.recordId = recordId;
    }

    /**
     * The which argument is ignored, so every click routed to this listener submits.
     */
    @Override public final void onClick(DialogInterface dialog, int which) {
        answerAct.submitComplain(recordId);
    }
}
