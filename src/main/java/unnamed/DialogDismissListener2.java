package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

/**
 * Only dismisses the dialog; the activity reference is not used.
 */
public final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final ErrorAnswerHistoriesActivity activity;
    public DialogDismissListener2(ErrorAnswerHistoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
