/*
 * Carries one fractional upload percentage to the activity's progress bar and percent label. It
 * touches views, so it must run on the UI thread, e.g. through a Handler.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;

final class ActivityUploadProgressRunnable implements Runnable {
    final ActivityCallbackImpl outer;
    final float progress;

    ActivityUploadProgressRunnable(ActivityCallbackImpl outer, float progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // If the truncated value equals getProgressValue, the bar is set one lower, e.g. 42.7 with
        // 42 stored shows 41.
        int s = (int) this.progress;
        if (s == GeneralActivityParent.getProgressValue(this.outer.activity)) s = (int) this.progress - 1;
        // The label below shows the same adjusted whole number s as the bar.
        this.outer.activity.progressBar.setProgress(s);
        // Below 0.1 percent the start text is shown instead of a number.
        this.outer.activity.progressPercent.setText(this.progress * 10.0F >= 1.0F ? this.outer.activity.getString(StringRes.upload_data_progress, new Object[] { Integer.valueOf(s)}) : this.outer.activity.getString(StringRes.upload_data_begin));
    }
}
