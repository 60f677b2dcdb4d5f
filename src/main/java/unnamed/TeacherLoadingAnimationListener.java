/*
 * Ties the visibility of the teacher-name view to an animation's run: it is shown when the
 * animation starts and hidden when it ends. Repeats change nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;

public final class TeacherLoadingAnimationListener implements Animation.AnimationListener {
	final SelectTeachersActivity activity;
	public TeacherLoadingAnimationListener(SelectTeachersActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onAnimationStart(Animation animation) {
    	SelectTeachersActivity.getTeacherNameView(this.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	SelectTeachersActivity.getTeacherNameView(this.activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
