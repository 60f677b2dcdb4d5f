/*
 * Animation listener that acts only at the end of the animation. It clears the content's
 * animation, hides the bar and resets the activity's showing flag, reaching the activity through
 * the updater.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

/**
 * Ends the slide-up of the upload bar of the subject list: once the content has slid away the
 * bar is hidden.
 */
final class UploadBarAnimationListener implements Animation.AnimationListener {
    final UploadBarUpdater updater;

    UploadBarAnimationListener(UploadBarUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clearing the animation first drops any transform the animation left in place, so the
        // content is back at its laid-out position when the bar is shown again.
        ErrorSubjectListActivity.getUploadBarContent(this.updater.activity).clearAnimation();
        ErrorSubjectListActivity.getUploadBar(this.updater.activity).setVisibility(View.GONE);
        ErrorSubjectListActivity.setShowingBar(this.updater.activity, false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
