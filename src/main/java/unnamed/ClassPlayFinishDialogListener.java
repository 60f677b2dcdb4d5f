/*
 * Dialog button listener that closes the answer screen by calling finish on it. It does the same
 * for any button and saves nothing itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

public final class ClassPlayFinishDialogListener implements DialogInterface.OnClickListener {
    final ClassPlayQuestionAnswerAct activity;

    public ClassPlayFinishDialogListener(ClassPlayQuestionAnswerAct param) {
        activity = param;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
