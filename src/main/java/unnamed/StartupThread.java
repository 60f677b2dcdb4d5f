/*
 * Runs the app's startup loading on its own thread, default data first and then question types,
 * and only after both have returned sends MSG_STARTUP_DONE to the app's handler.
 */
package unnamed;

import com.daltevan.android.common.context.LosApp;

/**
 * Loads the app's dictionaries (default text books, question types) off the main thread when the
 * app starts, then tells the app's handler.
 */
public final class StartupThread extends Thread {

	final LosApp app;

	public StartupThread(LosApp app) {
		this.app = app;
	}

	@Override
	public final void run() {
		LosApp.loadDefaults(app);
		LosApp.loadQuestionTypes(app);
		LosApp.handlerOf(app).sendEmptyMessage(AppHandler.MSG_STARTUP_DONE);
	}
}
