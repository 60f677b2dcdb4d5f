/*
 * Counts how long a user has used the app as elapsedRealtime spans: start() opens a span and
 * stop() adds it to usedMillis. All methods share the lock on this object. refresh() switches to
 * the app's current user, closing any open span first so that span counts for the old user.
 */
package unnamed;

import android.os.SystemClock;

import com.daltevan.android.common.context.LosApp;

/**
 * The logged-in user's use of the app: started when one of its screens comes to the front,
 * stopped when the app goes to the background or is left, and counted per user.
 */
public final class AccountSession {

	private final LosApp app;
	private long userId;
	private boolean started;
	private long startedAt;
	private long usedMillis;

	private AccountSession(LosApp app) {
		this.app = app;
	}

	public static AccountSession create(LosApp app) {
		return new AccountSession(app);
	}

	/** Takes the app's current user; a different user starts counting from zero. */
	public synchronized void refresh() {
		long current = app.getUserId();
		if (current != userId) {
			stop();
			userId = current;
			usedMillis = 0;
		}
	}

	public synchronized boolean isStarted() {
		return started;
	}

	public synchronized void start() {
		if (!started) {
			started = true;
			// elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
			startedAt = SystemClock.elapsedRealtime();
			AppLog.logInfo(AccountSession.class, "session started for user " + userId);
		}
	}

	public synchronized void stop() {
		if (started) {
			started = false;
			usedMillis += SystemClock.elapsedRealtime() - startedAt;
			AppLog.logInfo(AccountSession.class, "session stopped for user " + userId + ", used " + usedMillis + " ms");
		}
	}

	public synchronized void close() {
		stop();
	}

	public synchronized long getUsedMillis() {
		// Includes the open span, e.g. 5000 ms stored plus a span started 2000 ms ago gives 7000.
		return started ? usedMillis + SystemClock.elapsedRealtime() - startedAt : usedMillis;
	}
}
