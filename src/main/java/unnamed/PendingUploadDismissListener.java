/*
 * Package-private dialog button listener that keeps a DisplayTextUtil; every button closes the
 * dialog, since dialogId is not checked.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Closes the notice dialog and does nothing else.
 */
final class PendingUploadDismissListener implements DialogInterface.OnClickListener {

    final DisplayTextUtil adapter;

    PendingUploadDismissListener(DisplayTextUtil adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int dialogId) {
        dialog.dismiss();
    }
}
