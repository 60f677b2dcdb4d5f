/*
 * Built with the default Handler constructor, so it runs messages on the looper of the thread that
 * created it. Only MSG_STARTUP_DONE does anything, and the null check keeps an existing session
 * from being opened twice.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.daltevan.android.common.context.LosApp;

/**
 * The app's main-thread handler: once StartupThread has loaded the dictionaries it opens the
 * session of a user who is already logged in.
 */
public final class AppHandler extends Handler {

	public static final int MSG_STARTUP_DONE = 1;

	final LosApp app;

	public AppHandler(LosApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == MSG_STARTUP_DONE) {
			AppLog.logInfo(AppHandler.class, "startup data loaded");
			if (LosApp.sessionOf(app) == null) {
				app.initSession();
			}
		}
	}
}
