/*
 * Runs one queue's tasks on a background thread, starting at startProcessIndex. A task runs only
 * while a network is active; otherwise it gets status 4. Under the queue lock, a status 3 task is
 * deleted from the database, unlinked and released, while a status 4 task stays linked and
 * startProcessIndex steps past it. The loop ends at the list's end or once stopped is set, then
 * marks the queue status 3.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltevan.android.common.model.RequestTask;

import junit.framework.Assert;

final class QueueWorker extends Thread { 
	
	final TaskQueueManager manager;
	final int type;
	
	QueueWorker(TaskQueueManager manager, int type) {
		this.manager = manager;
		this.type = type;
	}

	@Override
    public final void run() {  
    	TaskQueue queue = manager.queues.get(type);
        RequestTask task = queue.getTaskAt(queue.startProcessIndex);
        while(task != null && !queue.stopped) {
            queue.current = task;
            if (queue.listener != null) {
            	queue.listener.onTaskStart(task);
            }
            ConnectivityManager cm = (ConnectivityManager) manager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // network type 0 is mobile data; only forced tasks run on it
            if (networkInfo != null && (task.isForced() || networkInfo.getType() != 0))
            		task.execute(queue.listener, queue.callback);
            else 
            	task.setStatus(4);
            if (queue.listener != null) {
                queue.listener.onStatusChanged(task.getStatus());
            }
            synchronized (queue) {
                // The task just run sits at startProcessIndex, so the node before it is its
                // predecessor; index -1 gives null, which means the task is the head.
                RequestTask prevTask = queue.getTaskAt(queue.startProcessIndex-1);
                if (task.getStatus() == 3) {
                    manager.dbHelper.deleteTask(task.getTaskId());
                    if (prevTask == null) {
                        queue.head = task.getNext();
                    } else {
                        prevTask.setNext(task.getNext());
                    }
                    // Removing the last node moves tail back to its predecessor, or to null when
                    // the queue held only this task.
                    if (task.getNext() == null) {
                        Assert.assertEquals(queue.size-1,queue.startProcessIndex);
                        if (queue.startProcessIndex == 0) {
                            prevTask = null; 
                        }
                        queue.tail=prevTask;
                    }
                    queue.size-=1;
                } else if(task.getStatus()==4) {
                    queue.startProcessIndex++;
                    task.setForced(false);
                }
                RequestTask nextTask = task.getNext();
                if(task.getStatus()== 3) {
                    task.release();
                }
                task=nextTask; 
            } 
        }
        queue.status= 3;
    }
}
