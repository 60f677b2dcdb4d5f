package unnamed;

import android.content.DialogInterface;

/**
 * Negative button of the low-balance dialog. It adds nothing beyond the dialog's own dismissal on
 * click.
 */
final class CancelClickListener2 implements DialogInterface.OnClickListener {
	final SubmitedHandler handler;

	CancelClickListener2(SubmitedHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
