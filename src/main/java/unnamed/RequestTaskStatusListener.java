/*
 * Queue listener for the wait-upload screen. It remembers the last task the queue reported and
 * turns each status change into a message for the screen's UI handler. Message 1 refreshes the
 * task list. Message 2 is sent when a success leaves no task pending. The task field is shared by
 * the start and end callbacks and onStatusChanged, so status handling always uses whichever task
 * was reported last.
 */
package unnamed;

import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.WaitUploadAct;

public final class RequestTaskStatusListener
    implements QueueListener
{

    final WaitUploadAct activity;
    /**
     * Last task passed to onTaskStart or onTaskEnd; it is null until one of them runs.
     */
    private RequestTask task;

    public RequestTaskStatusListener(WaitUploadAct waituploadact)
    {
        activity = waituploadact;
    }

    @Override
    public final void onStatusChanged(int i)
    {
        String s = null;
        // The labels only feed the log line; codes outside 0 to 4 log a null label.
        switch (i)
        {
        case 0:
            s = "task_status_unstart";
            break;
        case 1:
            s = "task_status_wait";
            break;
        case 2:
            s = "task_status_running";
            break;
        case 3:
            s = "task_status_process_success";
            break;
        case 4:
            s = "task_status_process_fail";
            break;
        default:
            break;
        }
        // task is only set by onTaskStart or onTaskEnd; a status change before either logs null as its id.
        AppLog.logInfo(getClass(), (new StringBuilder("currentTaskStatusChanaged()   task:")).append(task != null ? task.getTaskId() : null).append("   statusStr:").append(s).toString());
        // Status 0 and unknown codes send no message.
        switch (i)
        {
        case 1:
        case 2:
        case 4:
            activity.uiHandler.sendEmptyMessage(1);
            break;

        case 3:
            // A finished task leaves the pending list
            if (task != null)
            {
                WaitUploadAct.getTaskList(activity).remove(task);
            }
            // Example: with three pending tasks, one succeeds and two remain, so message 1
            // refreshes the list. When the last one succeeds the list is empty and message 2 is
            // sent.
            if (WaitUploadAct.getTaskList(activity).size() > 0)
            {
                activity.uiHandler.sendEmptyMessage(1);
                break;
            }
            activity.uiHandler.sendEmptyMessage(2);
            break;

        default:
            break;
        }
    }

    @Override
    public final void onTaskEnd(RequestTask requesttask)
    {
        task = requesttask;
    }

    @Override
    public final void onTaskStart(RequestTask requesttask)
    {
        task = requesttask;
    }
}
