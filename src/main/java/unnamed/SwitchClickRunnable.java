/*
 * Runnable that calls performClick on the switch, so its click listeners fire as they would for an
 * ordinary tap.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.widget.UISwitchButton;

/**
 * Performs the click that UISwitchButton posts when a touch counts as a tap.
 */
public final class SwitchClickRunnable implements Runnable {
	final UISwitchButton button;

	public SwitchClickRunnable(UISwitchButton button, byte unused) {
		this.button = button;
	}

	@Override
	public final void run() {
		button.performClick();
	}
}
