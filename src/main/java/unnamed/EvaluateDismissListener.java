/*
 * An OnDismissListener that clears the activity's rating-dialog flag whenever the dialog closes,
 * whether by a button, by back or by a call to dismiss.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;

/**
 * Lets the rating dialog be opened again once it is closed.
 */
public final class EvaluateDismissListener implements DialogInterface.OnDismissListener {

    final ClassNoteTypeQuestionAct activity;

    public EvaluateDismissListener(final ClassNoteTypeQuestionAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        ClassNoteTypeQuestionAct.setEvaluateDialogShowing(activity, false);
    }
}
