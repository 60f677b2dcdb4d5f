/*
 * On a dialog button press, sets the activity's deleting flag to true and then deletes the
 * selected records.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionCorrectMessageActivity;

public final class CorrectionConfirmListener implements DialogInterface.OnClickListener {
    final ErrorQuestionCorrectMessageActivity activity;

    public CorrectionConfirmListener(ErrorQuestionCorrectMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is raised before deleteSelected, so any code run during the delete already sees
        // deleting as true.
        ErrorQuestionCorrectMessageActivity.setDeleting(this.activity, true);
        ErrorQuestionCorrectMessageActivity.deleteSelected(this.activity);
    }
}
