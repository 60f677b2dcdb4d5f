/*
 * Turns a choice in the complaint dialog into a localized reason string and stores it on the
 * activity, where AnswerSubmitThread reads it when sending.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

public final class ComplainDialogListener implements DialogInterface.OnClickListener {
    final ErrorQuestionTeacherAnswerAct answerAct;

    public ComplainDialogListener(ErrorQuestionTeacherAnswerAct answerAct) {
        this.answerAct = answerAct;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only item indexes 0, 1 and 2 set a reason. Any other value, such as a negative dialog
        // button constant, leaves the earlier reason in place.
        if (which == 0) {
            ErrorQuestionTeacherAnswerAct.setComplainReason(answerAct, answerAct.getString(R.string.complain_one));
        } else if (which == 1) {
            ErrorQuestionTeacherAnswerAct.setComplainReason(answerAct, answerAct.getString(R.string.complain_two));
        } else if (which == 2) {
            ErrorQuestionTeacherAnswerAct.setComplainReason(answerAct, answerAct.getString(R.string
                    .complain_three));
        }
    }
}
