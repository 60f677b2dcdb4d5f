/*
 * Turns transfer counts into percentages for a GeneralActivityParent. setTotalSize stores the
 * total on the activity, and onProgress divides each count by that total and posts the percentage
 * for display. setTotalSize must run first so the divisor holds the total.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;

public final class ActivityCallbackImpl implements ProgressListener {
    final GeneralActivityParent activity;

    public ActivityCallbackImpl(GeneralActivityParent activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(long current) {
        // Percentage of the value stored by setTotalSize, e.g. 512 of 2048 gives 25.0.
        float progress = (100.0F * current / GeneralActivityParent.getProgressTimestamp(this.activity));
        GeneralActivityParent.post(new ActivityUploadProgressRunnable(this, progress));
    }

    @Override
    public final void setTotalSize(long value) {
        GeneralActivityParent.setProgressTimestamp(this.activity, value);
        // The bar works in percent, so its maximum is 100 whatever the total is.
        this.activity.progressBar.setMax(100);
    }
}
