/*
 * Dialog button listener that calls the answer screen's saveAndExit for any button pressed. It
 * acts exactly like ClassPlayDismissDialogListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

public final class ClassPlayResubmitDialogListener implements DialogInterface.OnClickListener {

    final ClassPlayQuestionAnswerAct activity;

    public ClassPlayResubmitDialogListener(ClassPlayQuestionAnswerAct param) {
        activity = param;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ClassPlayQuestionAnswerAct.saveAndExit(activity);
    }
}
