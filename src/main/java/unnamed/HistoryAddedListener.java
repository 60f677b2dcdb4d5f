/*
 * Handles a delete request from the history list. It remembers the chosen history, adds that
 * history's id to the activity's uploaded-id set and calls deleteUploadedAnswer.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

public final class HistoryAddedListener implements AdapterListener{
    final ErrorAnswerHistoriesActivity activity;
    public HistoryAddedListener(ErrorAnswerHistoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteRequested(ErrorHistory history) {
        ErrorAnswerHistoriesActivity.setSelectedHistory(activity, history);
        long id = history.getId();
        // HistoryUploadThread later reads this set and clears it.
        ErrorAnswerHistoriesActivity.getUploadedIds(activity).add(id);
        ErrorAnswerHistoriesActivity.deleteUploadedAnswer(activity);
    }
}
