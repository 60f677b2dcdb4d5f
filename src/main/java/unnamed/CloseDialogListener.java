/*
 * Dialog button listener that only dismisses the dialog whose button was pressed, for any button
 * index, and changes nothing on the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

public final class CloseDialogListener implements
		DialogInterface.OnClickListener {
	final RecordErrorQuestionActivity activity;

	public CloseDialogListener(
			RecordErrorQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
