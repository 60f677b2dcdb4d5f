/*
 * Supplies a CachedRequest for a task type, which TaskQueueManager stores as that queue's
 * callback.
 */
package unnamed;

public interface HandlerFactory {
	
	CachedRequest createHandler(int taskType);
}
