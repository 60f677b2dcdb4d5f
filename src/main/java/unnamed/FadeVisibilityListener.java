/*
 * Hides a list row while its fade-in animation starts and shows it again when the animation ends;
 * repeats do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class FadeVisibilityListener implements Animation.AnimationListener {
	final QuestionListAdapter adapter;
	final View view;

	FadeVisibilityListener(QuestionListAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// GONE at start and VISIBLE at end bracket the alpha animation that QuestionListAdapter
		// attaches to each newly shown row.
		view.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
