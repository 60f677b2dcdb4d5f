/*
 * A dialog button listener for the teacher-answer screen whose onClick has an empty body; it keeps
 * the activity it is built with and changes no state on click.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

/**
 * Button listener that does nothing, so a click only closes the dialog through the platform
 * default.
 */
public final class ComplainCancelListener implements DialogInterface.OnClickListener {
    final ErrorQuestionTeacherAnswerAct activity;

    public ComplainCancelListener(ErrorQuestionTeacherAnswerAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Empty listener - just dismisses dialog
    }
}
