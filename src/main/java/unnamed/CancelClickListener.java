/*
 * A click dismisses the dialog that fired it, and nothing else is changed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Negative button of a dialog (the update offer): it only closes the dialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(UpdateMessageHandler handler) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
