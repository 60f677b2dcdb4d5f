/*
 * Applies results from the correction worker threads to the activity's list on the handler's
 * thread, choosing the action by msg.what. Code 1 shows a stored page, 2 merges newly fetched
 * records marked as new, 3 and 5 show the empty state, 4 follows a removal, and 6 just rebinds the
 * list. The two private helpers work on the activity's correction list. refreshAdapter sorts that
 * list in place and hands it to the adapter. updateEmptyState hides the delete bar and progress
 * dialog, and shows the no-data text when the list is null or empty.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.CorrectionRecord;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionCorrectMessageActivity;

import java.util.Collections;
import java.util.List;

public final class CorrectionMessageHandler extends Handler {
    final ErrorQuestionCorrectMessageActivity activity;
    public CorrectionMessageHandler(ErrorQuestionCorrectMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * When records exist, the list and no-data views are left as they were.
     */
    private void updateEmptyState() {
        ErrorQuestionCorrectMessageActivity.hideDeleteBar(this.activity);
        this.activity.dismissProgressDialog();

        if (ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity) == null
                || ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity).size() == 0) {
            ErrorQuestionCorrectMessageActivity.getListView(this.activity).setVisibility(View.GONE);
            ErrorQuestionCorrectMessageActivity.getNoDataTextView(this.activity).setVisibility(View.VISIBLE);
        }
    }

    private void refreshAdapter() {
        // Collections.sort uses the records' natural order, so CorrectionRecord has to be
        // Comparable; a null list here throws NullPointerException.
        Collections.sort(ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity));
        ErrorQuestionCorrectMessageActivity.getAdapter(this.activity).setRecords(ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity));
        ErrorQuestionCorrectMessageActivity.getAdapter(this.activity).notifyDataSetChanged();
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.dismissProgressDialog();
                refreshAdapter();
                // The page buffer is cleared after its records were copied into the correction
                // list, so it is empty for the next page.
                if(this.activity.records!= null) {
                    this.activity.records.clear();
                }
                break;
            case 2:
                this.activity.dismissProgressDialog();
                // Every fetched record is flagged as new before the list is kept as the pending
                // records.
                for (CorrectionRecord r : (List<CorrectionRecord>) ErrorQuestionCorrectMessageActivity.getFetchedRecords(this.activity)) {
                    r.setNewMessage(true);
                }
                ErrorQuestionCorrectMessageActivity.setPendingRecords(this.activity, ErrorQuestionCorrectMessageActivity.getFetchedRecords(this.activity));
                // When more than 15 records are fetched, the list is replaced by the first 15; for
                // 20 fetched, subList(0, 15) keeps indices 0 to 14. When 15 or fewer are fetched,
                // they are appended to the existing list instead.
                if (ErrorQuestionCorrectMessageActivity.getFetchedRecords(this.activity).size() > 15) {
                    ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity).clear();
                    List<CorrectionRecord> subtList = ErrorQuestionCorrectMessageActivity.getFetchedRecords(this.activity)
                            .subList(0, 15);
                    ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity).addAll(subtList);
                    refreshAdapter();
                } else {
                    ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity).addAll(ErrorQuestionCorrectMessageActivity.getFetchedRecords(this.activity));
                    ErrorQuestionCorrectMessageActivity.getFetchedRecords(this.activity);
                    refreshAdapter();
                }
                // The fetched list is cleared only after addAll has copied its elements, so the
                // correction list keeps them.
                ErrorQuestionCorrectMessageActivity.getFetchedRecords(this.activity).clear();
                ErrorQuestionCorrectMessageActivity.resetLoadingMore(this.activity);
                break;
            // Code 3 also resets the loading-more flag, which code 5 leaves alone.
            case 3:
                updateEmptyState();
                ErrorQuestionCorrectMessageActivity.resetLoadingMore(this.activity);
                break;
            case 4:
                ErrorQuestionCorrectMessageActivity.getSelectAllButton(this.activity).setText(R.string.select_all_text);
                // An empty list after a removal reloads from page 1. Otherwise the remaining
                // records are rebound, edit mode is set to the opposite of the deleting flag, and
                // that flag is then cleared.
                if (ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity).size() == 0) {
                    ErrorQuestionCorrectMessageActivity.setPageIndex(this.activity, 1);
                    ErrorQuestionCorrectMessageActivity.loadNextPageFrom(this.activity);
                } else {
                    ErrorQuestionCorrectMessageActivity.getAdapter(this.activity)
                            .setRecords(ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity));
                    ErrorQuestionCorrectMessageActivity.setEditMode(this.activity, !ErrorQuestionCorrectMessageActivity.isDeleting(this.activity));
                    if (ErrorQuestionCorrectMessageActivity.isDeleting(this.activity)) {
                        ErrorQuestionCorrectMessageActivity.setDeleting(this.activity, false);
                    }
                }
                break;
            case 5:
                updateEmptyState();
                break;
            case 6:
                // This rebinds without sorting, unlike refreshAdapter.
                ErrorQuestionCorrectMessageActivity.getAdapter(this.activity).setRecords(ErrorQuestionCorrectMessageActivity.getCorrectionList(this.activity));
                ErrorQuestionCorrectMessageActivity.getAdapter(this.activity).notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
