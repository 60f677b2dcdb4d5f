/*
 * An OnClickListener whose onClick is empty; it keeps the DisplayTextUtil passed to it and changes
 * no state.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Does nothing itself; AlertDialog closes on any button press.
 */
final class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DisplayTextUtil adapter;

    DeleteCancelListener(DisplayTextUtil adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int dialogId) {
    }
}
