/*
 * Dialog button listener that passes any press on to the practice activity's answer submission.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PracticeAnswerAct;

public final class ConfirmDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final PracticeAnswerAct activity;

    public ConfirmDialogClickListener(PracticeAnswerAct practiceansweract)
    {
        activity = practiceansweract;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The button index i is ignored, so every button wired to this listener submits.
        PracticeAnswerAct.submitAnswers(activity);
    }
}
