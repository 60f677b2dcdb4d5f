/*
 * Serves as a dialog button listener. It ignores which button was pressed, so one instance can
 * back any button.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

/**
 * Only dismisses the dialog; the activity reference is not used.
 */
public final class AnswerHistoriesDismissListener implements DialogInterface.OnClickListener {
    final ErrorAnswerHistoriesActivity activity;
    public AnswerHistoriesDismissListener(ErrorAnswerHistoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
