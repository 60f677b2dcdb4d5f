package unnamed;

import android.content.DialogInterface;

/**
 * Does nothing itself; AlertDialog closes on any button press.
 */
final class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final DisplayTextUtil adapter;

    CancelDialogListener2(DisplayTextUtil adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int dialogId) {
    }
}
