/*
 * Persists RequestTask rows in a version-1 database, scoped to the current user. Lookups by type
 * return null when LosApp has no instance or its user id is 0, so tasks are only found for a
 * non-zero user id, while deletion matches task_id alone.
 */
package unnamed;

import android.content.Context;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.RequestTask;

import java.util.List;

final class TaskQueueDb extends DbHelper {
	
	final TaskQueueManager manager;

    protected TaskQueueDb(final TaskQueueManager manager, final Context context) {
        super(context, 1);
        this.manager = manager;
    }
    
    @Override
	public final String getDatabaseName() {
        return "task_queue.db";
    }
    
    @Override
	public final Class<?>[] getTableClasses() {
    	return new Class<?>[]{ RequestTask.class };
    }
    
    public final void saveTask(final RequestTask task) {
    	db.insert(task);
    }
    
    public final List<RequestTask> getTasksByType(final int taskType) {
        long userId = 0;
        if (LosApp.getInstance() != null)
        	userId = LosApp.getInstance().getUserId();
        List<RequestTask> tasks = null;
        if (userId == 0) {
            tasks = null;
        } else {
            String condition = "task_type = ? and user_id =?";
            String[] args = new String[] { Integer.toString(taskType), Long.toString(userId)};
            tasks = db.findAll(RequestTask.class, 
            						  condition, 
            						  args);
        }
        return tasks;
    }
    
    public final RequestTask getLatestTask(final int taskType) {
        long userId = 0;
        if (LosApp.getInstance() != null)
        	userId = LosApp.getInstance().getUserId();
        RequestTask task = null;
        List<RequestTask> tasks = null;
        if (userId != 0) {
            // The ordering and limit ride inside the where clause, so at most the one row with the
            // highest task_id for this type and user comes back.
            String condition = "task_type = ? and user_id =?  order by task_id desc limit 0,1 ";
            String args[] = new String[] { Integer.toString(taskType), Long.toString(userId)};
            tasks =  db.findAll(RequestTask.class,
                                                     condition,
                                                     args);
            // Anything other than exactly one row yields null.
            if(tasks != null && tasks.size() == 1) {
                task = tasks.get(0);
            }
        }
        return task;
    }
    
    public final int deleteTask(final long id) {
        // Deletes by task_id alone, with no user filter.
        return db.delete("request_task", 
        									   "task_id = ? ", 
        									   new String[] { Long.toString(id) });
    }
}
