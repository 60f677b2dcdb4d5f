/*
 * Dialog button listener for the answer screen whose onClick does nothing. The dialog keeps its
 * own handling of the pressed button, and the stored activity is never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

public final class ClassPlayNoOpDialogListener implements android.content.DialogInterface.OnClickListener {
    final ClassPlayQuestionAnswerAct activity;

    public ClassPlayNoOpDialogListener(ClassPlayQuestionAnswerAct param) {
        activity = param;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
