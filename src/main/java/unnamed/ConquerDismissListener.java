/*
 * Button handler for a dialog on the conquer training screen that only dismisses the dialog and
 * leaves the activity's state unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionConquerTrainAct;

public final class ConquerDismissListener implements DialogInterface.OnClickListener {
    final ErrorQuestionConquerTrainAct conquerActivity;

    public ConquerDismissListener(ErrorQuestionConquerTrainAct conquerActivity) {
        this.conquerActivity = conquerActivity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        dlg.dismiss();
    }
}
