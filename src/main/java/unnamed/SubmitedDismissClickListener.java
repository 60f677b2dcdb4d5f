/*
 * Dialog button listener whose click closes the dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SubmitedActivity;

/**
 * A button listener that only dismisses the dialog it belongs to.
 */
public final class SubmitedDismissClickListener implements DialogInterface.OnClickListener {
	final SubmitedActivity activity;

	public SubmitedDismissClickListener(SubmitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismisses the dialog that delivered the click, so one instance can serve any dialog.
		dialog.dismiss();
	}
}
