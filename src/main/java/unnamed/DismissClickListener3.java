package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SubmitedActivity;

/**
 * A button listener that only dismisses the dialog it belongs to.
 */
public final class DismissClickListener3 implements DialogInterface.OnClickListener {
	final SubmitedActivity activity;

	public DismissClickListener3(SubmitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
