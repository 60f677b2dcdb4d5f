/*
 * Lazily created singleton; getInstance is synchronized, so concurrent first calls still share one
 * instance. Nothing here assigns totalSteps, so it keeps Java's default 0.
 */
package unnamed;

/**
 * App-wide settings of the question details screen: the study-step total that ProgressCheckRunnable
 * compares with the user's step. Zero means that no total is set.
 */
public final class ApiManager {
	private static ApiManager instance;

	private int totalSteps;

	public static synchronized ApiManager getInstance() {
		if (instance == null) {
			instance = new ApiManager();
		}
		return instance;
	}

	public int getTotalSteps() {
		return totalSteps;
	}
}
