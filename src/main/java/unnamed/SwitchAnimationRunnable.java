/*
 * Runnable that applies a checked value fixed at construction, so the state change can be deferred
 * and run later on a handler's thread.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.widget.UISwitchButton;

/**
 * Applies the checked state that the slide animation ended on.
 */
public final class SwitchAnimationRunnable implements Runnable {
	final UISwitchButton button;
	final boolean value;

	public SwitchAnimationRunnable(UISwitchButton button, boolean value) {
		this.button = button;
		this.value = value;
	}

	@Override
	public final void run() {
		button.setChecked(value);
	}
}
