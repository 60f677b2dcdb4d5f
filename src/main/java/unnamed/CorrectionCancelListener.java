/*
 * When the dialog is cancelled, clears the activity's deleting flag and takes the record at the
 * stored adapter position back out of the selected list.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionCorrectMessageActivity;

public final class CorrectionCancelListener implements DialogInterface.OnCancelListener {
    final ErrorQuestionCorrectMessageActivity activity;
    final int position;

    public CorrectionCancelListener(ErrorQuestionCorrectMessageActivity activity, int position) {
        this.activity = activity;
        // The position is captured when the listener is built, so it must still match the
        // adapter's record when the cancel happens.
        this.position = position;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        ErrorQuestionCorrectMessageActivity.setDeleting(this.activity, false);
        ErrorQuestionCorrectMessageActivity.getSelectedList(this.activity).remove(
                ErrorQuestionCorrectMessageActivity.getAdapter(this.activity).getRecord(this.position));
    }
}
