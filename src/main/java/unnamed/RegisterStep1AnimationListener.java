/*
 * Only onAnimationEnd does anything: when the attached animation finishes, the activity's second
 * layer is set to GONE, so it no longer takes space in the layout. Start and repeat events are
 * ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

/**
 * Ends the slide-out of the terms panel by hiding the second layer that holds it.
 */
public final class RegisterStep1AnimationListener implements Animation.AnimationListener
{
    public RegisterStep1AnimationListener(RegisterStep1Act registerStep1Act)
    {
    	registerAct = registerStep1Act;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hiding waits for the end so that the slide-out stays visible while it runs.
        RegisterStep1Act.getSecondLayerLayout(registerAct).setVisibility(View.GONE);
    }

    final RegisterStep1Act registerAct;
}
