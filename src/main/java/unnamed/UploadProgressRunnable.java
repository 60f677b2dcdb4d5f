/*
 * Applies one progress value from ErrorUploadTask to the upload views: the current file's percent,
 * a status line and a secondary bar for the whole batch.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

final class UploadProgressRunnable implements Runnable {
    final float percent;
    final ErrorUploadTask owner;

    UploadProgressRunnable(ErrorUploadTask owner, float percent) {
        this.owner = owner;
        this.percent = percent;
    }

    @Override
    public final void run() {
        ErrorSubjectListActivity.getUploadProgressBar(this.owner.activity).setProgress((int) percent);
        String statusSummary;
        // Below 0.1 percent the start text is shown instead of a number; for example 0.05 * 10 =
        // 0.5 stays under 1.
        if (percent * 10.0F >= 1.0F) {
            statusSummary = this.owner.activity.getString(R.string.upload_data_progress, new Object[] { (int) percent });
        } else {
            statusSummary = this.owner.activity.getString(R.string.upload_data_begin);
        }
        ErrorSubjectListActivity.getStatusSummary(this.owner.activity).setText(statusSummary);
        // Batch progress is finished tasks plus the current task's share: with 1 of 4 done at 50
        // percent, 1 * 100 / 4 + 50 / 4 = 25 + 12.5, cast to 37.
        ErrorSubjectListActivity.getSecondaryBar(this.owner.activity).setSecondaryProgress((int) (this.owner.successCount * 100 / this.owner.totalCount + percent / this.owner.totalCount));
        // The completion text appears only at exactly 100 and once a non-zero total size has been
        // set.
        if (percent == 100.0F && owner.total != 0L) {
            ErrorSubjectListActivity.getTipView(this.owner.activity).setVisibility(View.GONE);
            ErrorSubjectListActivity.getCompleteText(this.owner.activity).setText(owner.activity.getString(R.string.upload_data_complete));
        }
    }
}
