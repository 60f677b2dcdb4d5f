/*
 * Holds one task type's singly linked list of RequestTask nodes plus the state that
 * TaskQueueManager and its QueueWorker share: count, resume position, run status, stop flag,
 * listener and callback.
 */
package unnamed;

import com.daltevan.android.common.model.RequestTask;

public final class TaskQueue {
	
	RequestTask head;
	
	RequestTask tail;
	
	RequestTask current;
	
	int size;
	
	int startProcessIndex;
	
	// 1 = not yet started, 2 = worker running, 3 = worker finished
	int status;
	
	QueueListener listener;
	
	CachedRequest callback;
	
	boolean stopped;
	
	final TaskQueueManager manager;

	public TaskQueue(final TaskQueueManager manager) {
		this.manager = manager;
		status = 1;
		listener = null;
		callback = null;
	}
	
	/**
	 * Walks index steps from head; returns null for -1, for an index at or past size, or for an
	 * empty list.
	 */
	final RequestTask getTaskAt(final int index) {
		RequestTask head = null;
		if (this.head == null || index == -1 || index >= size) {
			head = null;
		} else {
			head = this.head;
			for (int i = 0; i < size; i++) {			
					if (i == index) 
						break;
					head = head.getNext();
					}
		}
		return head;
	}

	@Override
	public final String toString() {
		return "TaskQueue [start=" + head + ", end=" + tail
				+ ", size=" + size + ", startProcessIndex="
				+ startProcessIndex + ", queueProcessStatus=" + status
				+ ", progressListener=" + listener + ", mCustomCallBack="
				+ callback + ", stopQueue=" + stopped + "]";
	}
	
	
}
