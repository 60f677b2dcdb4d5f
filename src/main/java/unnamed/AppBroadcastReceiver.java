/*
 * Forwards every broadcast this receiver gets to the LosApp instance it was built with, passing
 * the context and intent unchanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltevan.android.common.context.LosApp;

public final class AppBroadcastReceiver extends BroadcastReceiver {
	
	final LosApp app;
	
	public AppBroadcastReceiver(final LosApp app) {
		this.app = app;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		app.handleBroadcast(context, intent);
	}
}
