/*
 * Self-rescheduling frame runnable: each run advances the animation by one step, then posts itself
 * again through postDelayedRunnable.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.widget.UISwitchButton;

/**
 * One frame of the thumb's slide: moves it a step and schedules the next frame until the
 * animation has stopped at an end.
 */
public final class SwitchStepRunnable implements Runnable {
	final UISwitchButton button;

	public SwitchStepRunnable(UISwitchButton button, byte unused) {
		this.button = button;
	}

	@Override
	public final void run() {
		// This is where the loop ends: once isAnimating is false nothing is posted, so no further
		// frames run.
		if (!UISwitchButton.isAnimating(button)) {
			return;
		}
		UISwitchButton.stepAnimation(button);
		button.postDelayedRunnable(this);
	}
}
