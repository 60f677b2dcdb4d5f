/*
 * Shares one cancellable load task between an image loader and a page adapter.
 */
package unnamed;

/**
 * Holds the image load task that is running, so that a page adapter can cancel it.
 */
public final class ImageLoadManager {

	/** A running load that can be stopped. */
	public interface Task {
		void cancel();
	}

	public Task task;
}
