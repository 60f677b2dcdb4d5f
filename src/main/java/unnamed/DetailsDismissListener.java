/*
 * Dialog button handler on the question details screen. It dismisses the dialog and then starts a
 * DeleteQuestionThread, passing this listener to it.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class DetailsDismissListener implements DialogInterface.OnClickListener {
    final ErrorQuestionDetailsAct activity;

    public DetailsDismissListener(ErrorQuestionDetailsAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
        new DeleteQuestionThread(this).start();
    }
}
