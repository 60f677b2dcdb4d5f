/*
 * Updates the bar that shows how many questions are waiting for upload. With a count of 0 it
 * disables the bar and either slides its content up, when the bar is visible, or hides it at once.
 * Otherwise it enables the bar, picks the icon, color and count text by network state, and shows
 * the bar with or without a slide-down animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

public final class UploadBarUpdater implements Runnable {
    final ErrorSubjectListActivity activity;

    public UploadBarUpdater(ErrorSubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TranslateAnimation contentAnim;
        if (ErrorSubjectListActivity.getUnuploadCount(this.activity) == 0) {
            ErrorSubjectListActivity.getUploadBar(this.activity).setEnabled(false);
            if (ErrorSubjectListActivity.isBarVisible(this.activity)) {
                ErrorSubjectListActivity.setLoaded(this.activity, false);
                int barHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.unupload_list_num_rl_height);
                // The content moves on the y axis from 0 to -barHeight pixels, sliding up by one
                // bar height over 600 ms; UploadBarAnimationListener receives the animation's
                // events.
                contentAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -barHeight);
                contentAnim.setDuration(600L);
                contentAnim.setAnimationListener(new UploadBarAnimationListener(this));
                ErrorSubjectListActivity.getUploadBarContent(this.activity).startAnimation(contentAnim);
            } else {
                ErrorSubjectListActivity.getUploadBarContent(this.activity).clearAnimation();
                ErrorSubjectListActivity.getUploadBar(this.activity).setVisibility(View.GONE);
            }
            return;
        }

        ErrorSubjectListActivity.getUploadBar(this.activity).setEnabled(true);
        // The waiting icon, red color and waiting text are the defaults; an available network
        // switches all three to the uploading set.
        int iconRes = R.drawable.upload_wait;
        int colorRes = R.color.corrected_red;
        int textRes = R.string.unupload_pic_questions_wait_text;
        if (NetworkUtils.isNetworkAvailable()) {
            iconRes = R.drawable.upload_ing;
            colorRes = R.color.green_469200;
            textRes = R.string.unupload_pic_questions_text;
        }
        ErrorSubjectListActivity.getUploadIcon(this.activity).setImageResource(iconRes);
        ErrorSubjectListActivity.getUploadText(this.activity).setTextColor(this.activity.getResources().getColor(colorRes));
        // The unupload count fills the single format argument of the chosen string.
        ErrorSubjectListActivity.getUploadText(this.activity).setText(this.activity.getString(textRes, new Object[] { ErrorSubjectListActivity.getUnuploadCount(this.activity) }));

        if (ErrorSubjectListActivity.isBarExpanded(this.activity)) {
            ErrorSubjectListActivity.getUploadBar(this.activity).setVisibility(View.VISIBLE);
            int barHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.unupload_list_num_rl_height);
            // The reverse move, from -barHeight to 0, slides the content down into place over the
            // same 600 ms.
            contentAnim = new TranslateAnimation(0.0F, 0.0F, -barHeight, 0.0F);
            contentAnim.setDuration(600L);
            ErrorSubjectListActivity.getUploadBarContent(this.activity).startAnimation(contentAnim);
        } else {
            // Without the expanded flag, the bar appears with no animation and the showing flag is
            // set.
            ErrorSubjectListActivity.setShowingBar(this.activity, true);
            ErrorSubjectListActivity.getUploadBarContent(this.activity).clearAnimation();
            ErrorSubjectListActivity.getUploadBar(this.activity).setVisibility(View.VISIBLE);
        }
    }
}
