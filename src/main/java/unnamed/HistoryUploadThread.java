/*
 * Runs the delete check on its own thread. It asks the data manager about the subject's uploaded
 * ids, clears the id set, then posts 29 to the activity's handler when containsIds returns true
 * and 30 otherwise.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

public final class HistoryUploadThread extends Thread{
    final ErrorAnswerHistoriesActivity activity;
    public HistoryUploadThread(ErrorAnswerHistoriesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean result = ErrorAnswerHistoriesActivity.getDataManager(activity).containsIds(ErrorAnswerHistoriesActivity.getSubjectId(activity),
                ErrorAnswerHistoriesActivity.getUploadedIds(activity));
        // The set is cleared whatever the result, so the next delete starts with only its own id.
        ErrorAnswerHistoriesActivity.getUploadedIds(activity).clear();
        ErrorAnswerHistoriesActivity.getHandler(activity).sendEmptyMessage(result ? 29 : 30);
    }
}
