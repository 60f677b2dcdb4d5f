/*
 * Handler that runs a Runnable carried in a message's obj when the code is 1000, on the looper
 * thread the handler was created on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.daltevan.android.threeminuteclassroom.widget.UISwitchButton;

/**
 * Runs the frame runnables that UISwitchButton.postDelayedRunnable sends as message 1000.
 */
public final class SwitchAnimationHandler extends Handler {
	final UISwitchButton button;

	public SwitchAnimationHandler(UISwitchButton button) {
		this.button = button;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages with any other code, or whose obj is null or not a Runnable, are dropped
		// without effect.
		if (msg.what == 1000 && msg.obj instanceof Runnable) {
			((Runnable) msg.obj).run();
		}
	}
}
