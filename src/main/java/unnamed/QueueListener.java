/*
 * Callbacks the task queue fires on task start, task end and status changes.
 */
package unnamed;

import com.daltevan.android.common.model.RequestTask;

public interface QueueListener {
	
	void onStatusChanged(int status);
	
	void onTaskStart(RequestTask task);
	
	void onTaskEnd(RequestTask task);
}
