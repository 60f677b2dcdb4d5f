/*
 * Handles a long press on a history entry's image answer with the same two dialogs as the text
 * answer handler. Records with id -1 or -2 get an upload-in-progress notice; any other record gets
 * a delete confirmation that reports it through DeleteConfirmListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;

final class HistoryLongClickListener implements View.OnLongClickListener {

    final DisplayTextUtil adapter;
    final ErrorHistory history;
    final Context context;

    HistoryLongClickListener(DisplayTextUtil adapter, ErrorHistory history, Context context) {
        this.adapter = adapter;
        this.history = history;
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View v) {
        // A string resource id doubles as the flag; 0 means the delete dialog is shown.
        int uncompleteAnswer = (history.getId() == -2L
                || history.getId() == -1L)
                ? R.string.my_answer_uncomplete_upload_text : 0;
        if (uncompleteAnswer != 0) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.warm_prompt_text)
                    .setMessage(R.string.my_answer_uncomplete_upload_text)
                    .setPositiveButton(R.string.confirm_text, new PendingUploadDismissListener(adapter))
                    .create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.will_delete_select);
            builder.setTitle(R.string.warm_prompt_text)
                    .setPositiveButton(R.string.ensure, new DeleteConfirmListener(adapter, history))
                    .setNegativeButton(R.string.cancel_text, new DeleteCancelListener(adapter)).create().show();
        }
        // Consumes the long press so the image's click handler does not also open the pager.
        return true;
    }
}
