package unnamed;

import android.content.DialogInterface;

/**
 * Closes the notice dialog and does nothing else.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final DisplayTextUtil adapter;

    DismissDialogListener2(DisplayTextUtil adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int dialogId) {
        dialog.dismiss();
    }
}
