/*
 * Dialog button handler on the answer histories screen that only dismisses the dialog, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

public final class HistoryDialogDismissListener implements DialogInterface.OnClickListener {
    final ErrorAnswerHistoriesActivity activity;
    public HistoryDialogDismissListener(ErrorAnswerHistoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        dlg.dismiss();
    }
}
