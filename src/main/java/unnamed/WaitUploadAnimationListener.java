/*
 * Only onAnimationEnd acts: it clears the animation from the activity's animation layout, then
 * sets the unuploaded-count layout to GONE, which also gives up its space in the parent layout.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.WaitUploadAct;

/**
 * Ends the slide-up of the offline count bar of the waiting list: once the content has slid
 * away, the bar is hidden.
 */
final class WaitUploadAnimationListener implements Animation.AnimationListener {
    final WaitUploadReceiver receiver;

    WaitUploadAnimationListener(WaitUploadReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        WaitUploadAct.getAnimationLayout(receiver.activity).clearAnimation();
        WaitUploadAct.getUnuploadNumLayout(receiver.activity).setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
