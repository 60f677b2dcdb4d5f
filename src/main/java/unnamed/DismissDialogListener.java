/*
 * Closes the dialog on any button press and leaves the record-error activity untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark dismiss dialog
 */
public final class DismissDialogListener implements
		DialogInterface.OnClickListener {
	final RecordErrorQuestionActivity activity;

	public DismissDialogListener(
			RecordErrorQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// The which index is ignored, so positive, negative and neutral buttons all behave the
		// same.
		dialog.dismiss();
	}
}
