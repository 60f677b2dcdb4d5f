/*
 * Keeps one in-memory task queue per task type, backed by TaskQueueDb, and runs each on a
 * QueueWorker thread. enqueue saves a task, queues the copy read back from storage and starts a
 * worker when none runs; dispatchQueue rebuilds an empty queue from stored rows or resets
 * passed-over tasks to status 1 before starting one. promoteTask moves a task to the tail, and
 * pauseQueue sets the stop flag the worker polls. The worker edits the same list while holding the
 * queue's monitor.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.daltevan.android.common.model.RequestTask;

import java.util.ArrayList;
import java.util.List;

public final class TaskQueueManager {
	
	TaskQueueDb dbHelper;
	private static TaskQueueManager instance = null;
	SparseArray<TaskQueue> queues = new SparseArray<TaskQueue>();
	Context context;
	private SparseArray<Object> locks = new SparseArray<Object>();
	private SparseArray<RequestTask> pendingTasks = new SparseArray<RequestTask>();
	
	private HandlerFactory handlerFactory;

	private TaskQueueManager(Context ctx) {
		dbHelper = new TaskQueueDb(this, ctx);
		context = ctx;
	}

	public static synchronized TaskQueueManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new TaskQueueManager(ctx);
		}
		return instance;
	}
	
	/**
	 * Synchronized on the manager so that callers asking for one type always get the same lock
	 * object.
	 */
	private synchronized Object lockFor(int taskType) {
        Object lock = locks.get(taskType);
        if (lock == null) {
            lock = new Object();
            locks.put(taskType, lock);
        }
        return lock;
    }
	
	//step into queue
	public final RequestTask enqueue(RequestTask newTask) {
        int type = newTask.getTaskType();
        TaskQueue queue = getQueue(type);
        synchronized (queue) {
        if (queue.head == null) {
            // Tasks stored by an earlier run are queued ahead of the new one.
            dispatchQueue(type, false, false);
        }
        dbHelper.saveTask(newTask);
        // The queued and returned object is the row read back with the highest task_id for this
        // type and user, not the object passed in.
        newTask = dbHelper.getLatestTask(type);
        RequestTask retTask;
        if (newTask != null) {
            newTask.prepare();
            newTask.setForced(true);
            retTask = newTask;
        } else {
            // getLatestTask gives null when the user id is 0, so nothing is queued then.
            AppLog.logError(getClass(),"The RequestTask Db have Error!");
            return null;
        }
        if (queue.head == null) {
            queue.head = retTask;
            if (handlerFactory != null) {
                queue.callback = handlerFactory.createHandler(type);
            }
        } else {
            queue.tail.setNext(retTask);
        }
            
        queue.tail = retTask;
        queue.size += 1;
            
        // Status 2 means a worker is already looping over this list, so the new task is only
        // marked 1 and reported to the listener along with the current task.
        if (queue.status != 2) {
        	dispatchQueue(type, false, false);
        } else {
            retTask.setStatus(1);
            if (queue.listener != null) {
                queue.listener.onTaskEnd(retTask);
                queue.listener.onStatusChanged(retTask.getStatus());
                if (queue.current != null) {
                	queue.listener.onTaskEnd(queue.current);
                }
            }
        }
        return retTask;
        }
    }
	
    /**
     * Creates and registers a queue on first use of a type, under that type's lock so concurrent
     * callers share one queue.
     */
    private TaskQueue getQueue(int type) {
    	TaskQueue queue = null;
        synchronized (lockFor(type)) {
        	queue = queues.get(type);
            if (queue == null) {
            	queue = new TaskQueue(this);
            	queue.status = 1;
            	queues.put(type, queue);
            }
        }
        return queue;
    }

    /**
     * Returns the queue's nodes in order as a new list, or null when empty. Nodes before
     * startProcessIndex still at status 1 are set to 4, as the running worker will not return to
     * them; a count that differs from size is only logged.
     */
    public final List<RequestTask> getTasks(int type) {
        List<RequestTask> tasks = null;
        TaskQueue queue = getQueue(type);
        if (queue.head == null) {
            tasks= null;
        } else {
            tasks= new ArrayList<RequestTask>();
            RequestTask task = queue.head;
            int i = 0;
            while(task !=null) {
                if (i<queue.startProcessIndex && 1 == task.getStatus() ) {
                	task.setStatus(4);
                }
                tasks.add(task);
                task= task.getNext();
                i++;
            }
            if(tasks.size() != queue.size) {
                AppLog.logWarn(getClass(), "there is an error in type:"+type+" task queue .");
            }
        }
        return tasks;
    }

    /**
     * Starts without forcing; checkStatus resets every status 0 or 4 task to 1 and, if no worker
     * runs, restarts from index 0.
     */
    public final void startQueue(int type) {
        dispatchQueue(type, false, true);
    }

    public final void restartQueue(int type) {
    	dispatchQueue(type, true, true);
    }

    private void dispatchQueue(int type, boolean forceUpdate, boolean checkStatus) {
        TaskQueue queue = getQueue(type);
        RequestTask head= null;
        // Empty queue: rebuild it from stored rows of this type, linked in stored order; with no
        // rows nothing starts.
        if (queue.head == null){
            synchronized (lockFor(type)) {
            	List<RequestTask> tasks = dbHelper.getTasksByType(type);
            	if (tasks== null || tasks.isEmpty()) {
            		return;
            	} else {
            		queue.head = tasks.get(0);
            		head = queue.head;
            		if (handlerFactory != null) {
            			queue.callback = handlerFactory.createHandler(type);
	                }
            		head.setStatus(1);
		            if (queue.listener!=null) {
		                queue.listener.onTaskEnd(head);
		                queue.listener.onStatusChanged(head.getStatus());
		            }
		            head.prepare();
		            if (forceUpdate) {
		                head.setForced(true);
		            }
		            queue.size = tasks.size();
		            if (queue.size == 1) {
		                queue.tail = head;
		            } else {
		                int i=1;
		                for (; i < queue.size; i++) {
		                    RequestTask task = tasks.get(i);
		                    task.setStatus(1);
		                    if (queue.listener!=null) {
		                        queue.listener.onTaskEnd(task);
		                        queue.listener.onStatusChanged(task.getStatus());
		                    }
		                    task.prepare();
		                    if (forceUpdate) {
		                        task.setForced(true);
		                    }
		                    tasks.get(i-1).setNext(task);
		                }
		                // Example: three rows link 0 to 1 to 2, size becomes 3 and the loop exits
		                // with i = 3, so tail is tasks.get(2).
		                queue.tail=(tasks.get(i-1));
		            }
	            }
	        }
        } else {
            // Non-empty queue: walk every node, forcing each if asked, and reset status 0 or 4 to
            // 1; without checkStatus only nodes from startProcessIndex on are reset.
            RequestTask pos= queue.head;
            int curIndex = 0;
            while(pos !=null) {
            	if (forceUpdate) {
                    pos.setForced(true);
                }
                if ((checkStatus || curIndex >= queue.startProcessIndex)
                        && (pos.getStatus() == 0 || pos.getStatus() == 4)) {
                	pos.setStatus(1);
                    if (queue.listener != null) {
                        queue.listener.onTaskEnd(pos);
                        queue.listener.onStatusChanged(pos.getStatus());
                    }
                }
	            pos = pos.getNext();
	            curIndex++;
            }
        }
        // Checked under the queue monitor so only one worker starts; with checkStatus the new
        // worker begins again at the head.
        synchronized (queue) {
        if (queue.status != 2) {
        	if (checkStatus) {
        		queue.startProcessIndex = 0;
        	}
        	queue.status = 2;
        	queue.stopped = false;
        	Thread processingThread = new QueueWorker(this, type);
        	processingThread.setPriority(Thread.NORM_PRIORITY);
        	processingThread.start();
        }
        }
    }

    /**
     * Installs the listener for the type; while a worker runs, the task at startProcessIndex also
     * gets it. onTaskEnd is then called with that task, or with null when no worker runs or the
     * index is past the end.
     */
    public final void setListener(int type, QueueListener progressListener) {
        TaskQueue queue = getQueue(type);
        queue.listener = progressListener;
        RequestTask head= null;
        if (queue.status== 2) {
            head = queue.getTaskAt(queue.startProcessIndex);
            if (head != null) {
                head.setListener(queue.listener);
            }
        }
        if (queue.listener != null) {
            queue.listener.onTaskEnd(head);
        }
    }
    
    public final void setHandlerFactory(HandlerFactory factory) {
    	this.handlerFactory = factory;
    }
    
    /**
     * Looks up the first task whose associate id matches and forces it; status 1 or 2 tasks stay
     * where they are. With a worker running, a task before startProcessIndex that has a successor
     * moves to the tail. With the worker finished, the task moves to the tail, or, if already
     * last, startProcessIndex steps back one, and the queue is then dispatched again with forcing.
     */
    public final void promoteTask(int taskType, String associateId) {
        TaskQueue queue = getQueue(taskType);
        RequestTask prevTask = null;
        if (queue.head != null) {
            int i = 0;
            RequestTask task = queue.head;
            while (task != null) {
                if (task != null && associateId.equals(task.getAssociateId())) {
                	break;
                }
                i++;
                prevTask = task;
                task = task.getNext();
            }
            if (task == null) {
            	AppLog.logError(getClass(), "The parame of associateId has error !");
            	return;
            }
            task.setForced(true);
            if (task.getStatus()== 1 || task.getStatus()== 2) {
                AppLog.logWarn(getClass(), "The task of \""+ task.getName()+"\"  is waiting to be processed or being processed！");
                return;
            }
            synchronized (queue) {
                if (queue.status== 2) {
                    if (task.getNext() != null && i < queue.startProcessIndex) {
                    	relinkTask(queue, prevTask, task);
                    }
                } else if (queue.status == 3) {
                    if (task.getNext()==null) {
                        if (queue.startProcessIndex  > 0)
                        queue.startProcessIndex--;
                    } else {
                    	relinkTask(queue, prevTask, task);
                    }
                    dispatchQueue(taskType,true, false);
                }
            }
        } else {
            AppLog.logError(getClass(), "The parame of taskType has error !");
        }
    }

    /**
     * Unlinks task from after prevTask, or from the head, then appends it at the tail with status
     * 1 and no successor, stepping startProcessIndex back one but not below 0. Both callers pass a
     * task that has a successor, so the tail is a different node.
     */
    private static void relinkTask(TaskQueue queue, RequestTask prevTask, RequestTask task) {
        if (queue.startProcessIndex  > 0) {
            queue.startProcessIndex--;
        }
        if (prevTask == null) {
            queue.head = task.getNext();
        } else {
            prevTask.setNext(task.getNext());
        }
        queue.tail.setNext(task);
        queue.tail = task;
        task.setStatus(1);
        task.setNext((RequestTask) null);
        if (queue.listener != null) {
        	queue.listener.onTaskEnd(task);
        	queue.listener.onStatusChanged(task.getStatus());
        	if (queue.current != null) {
        		queue.listener.onTaskEnd(queue.current);
        	}
        }
    }
    
    /**
     * Only sets stopped; the worker checks it at the top of its loop, so the task in progress
     * still finishes.
     */
    public final void pauseQueue(int type) {
        TaskQueue queue = getQueue(type);
        if (queue.head != null && queue.status== 2) {
            queue.stopped = true;
        }
    }
    
    /**
     * Drops every in-memory queue; stored rows remain, and a later dispatch for a type rebuilds
     * that queue from them.
     */
    public final void clearQueues() {
    	queues.clear();
    }
    
    public final int getTotalSize() {
    	int total = 0;
    	for (int i = 0; i < queues.size(); i++) {
    		int type = queues.keyAt(i);
    		TaskQueue queue = getQueue(type);
    		if (queue != null) {
    			total += queue.size;
    		}
    	}
    	return total;
    }
    
    public final int getDefaultQueueSize() {
    	int size = -1;
    	TaskQueue queue = getQueue(1);
    	if (queue != null) {
    		size = queue.size;
    	}
    	return size;
    }
}
