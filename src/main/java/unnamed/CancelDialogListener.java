/*
 * Positive-or-negative pair partner: this listener serves the cancel button of the low-balance
 * dialog built in SelectTeachersHandler and does nothing, so the dialog simply closes.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final SelectTeachersHandler handler;

    CancelDialogListener(SelectTeachersHandler handler) {
	    this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {}

}
