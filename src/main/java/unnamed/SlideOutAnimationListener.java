/*
 * Animation listener that acts only when the slide-out ends; start and repeat do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SearchResultAct;

/**
 * Hides the recognition panel of the search screen once it has slid out.
 */
public final class SlideOutAnimationListener implements Animation.AnimationListener {
    final SearchResultAct activity;

    public SlideOutAnimationListener(SearchResultAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The finished animation is cleared first so the panel ends plainly hidden rather than
        // held at the animation's last frame.
        SearchResultAct.getRealizeLayout(activity).clearAnimation();
        SearchResultAct.getRealizeLayout(activity).setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
