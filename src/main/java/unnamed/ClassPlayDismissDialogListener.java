/*
 * Dialog button listener that calls the answer screen's saveAndExit helper. It ignores which
 * dialog fired the click and which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

public final class ClassPlayDismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final ClassPlayQuestionAnswerAct activity;

    public ClassPlayDismissDialogListener(ClassPlayQuestionAnswerAct param) {
        activity = param;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ClassPlayQuestionAnswerAct.saveAndExit(activity);
    }
}
