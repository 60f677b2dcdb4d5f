/*
 * Closes a check-box dialog on the conquer training screen. It dismisses the dialog, then goes to
 * the train result.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionConquerTrainAct;

public final class ConquerCheckBoxListener implements DialogInterface.OnClickListener {
    final ErrorQuestionConquerTrainAct conquerActivity;
    final CheckBox checkBox;
    public ConquerCheckBoxListener(ErrorQuestionConquerTrainAct conquerActivity, CheckBox checkBox) {
        this.conquerActivity = conquerActivity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dlgInterface, int which) {
        dlgInterface.dismiss();
        // For question type 14 the check box is ignored and false is passed; every other type
        // passes the box's checked state.
        if (ErrorQuestionConquerTrainAct.getCurrentQuestion(this.conquerActivity).getQuestionType() == 14) {
            ErrorQuestionConquerTrainAct.goToTrainResult(this.conquerActivity, false);
            return;
        } else {
            boolean fastBoolean = checkBox.isChecked();
            ErrorQuestionConquerTrainAct.goToTrainResult(this.conquerActivity, fastBoolean);
        }
    }
}
