/*
 * Package-private, so only code in this package can construct it, passing the SubmitedHandler it
 * keeps.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Negative button of the low-balance dialog. It adds nothing beyond the dialog's own dismissal on
 * click.
 */
final class PayCancelClickListener implements DialogInterface.OnClickListener {
	final SubmitedHandler handler;

	PayCancelClickListener(SubmitedHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
