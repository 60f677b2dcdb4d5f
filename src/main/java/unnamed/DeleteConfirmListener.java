/*
 * Positive button of the delete dialog; it hands the chosen history record to the adapter's
 * AdapterListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DisplayTextUtil adapter;
    final ErrorHistory history;

    DeleteConfirmListener(DisplayTextUtil adapter, ErrorHistory history) {
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public final void onClick(DialogInterface dialog, int dialogId) {
        // callback comes from the adapter's constructor and is not checked for null.
        adapter.callback.onDeleteRequested(history);
    }
}
