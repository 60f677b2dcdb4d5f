/*
 * Reads totalCount and successCount from the shared upload task when it runs, not when it is
 * built, so an instance posted again shows the latest counts. It sets views and so belongs on the
 * UI thread.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

/**
 * Runnable that refreshes the upload progress text and bar on the activity from the counters of
 * its task.
 */
final class UploadCountProgressRunnable implements Runnable
{
    final ErrorUploadTask state;

    UploadCountProgressRunnable(ErrorUploadTask task)
    {
        state = task;
    }

    /**
     * The format arguments are the total count first and the current item second, in that order.
     */
    @Override
    public final void run()
    {
        // The shown number is successCount + 1, the item now being uploaded, so with 3 done it
        // reads item 4.
        ErrorSubjectListActivity.getUploadingText(state.activity).setText(state.activity.getString(R.string.current_uploading_error_text, new Object[] {
                Integer.valueOf(state.totalCount), Integer.valueOf(state.successCount + 1)
            }));
        // Percent of finished uploads, e.g. 3 of 8 done gives 37; integer division truncates, and
        // a totalCount of zero would throw.
        ErrorSubjectListActivity.getProgressBar(state.activity).setProgress((state.successCount * 100) / state.totalCount);
    }
}
