/*
 * Switches the task list screen between its list and empty states. Messages 1 and 2 are sent by
 * TaskListLoadTask after it fills the shared task list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.TaskListAct;

public final class TaskListHandler extends Handler {

	final TaskListAct activity;

	public TaskListHandler(TaskListAct activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The adapter shows the list that TaskListLoadTask has just filled.
		TaskListAct.getAdapter(activity).setTasks(TaskListAct.getTaskList(activity));
		switch (msg.what) {
		// Message 1 means at least one task: the list and operation bar appear and the empty view
		// is hidden.
		case 1:
			TaskListAct.getAdapter(activity)
					.notifyDataSetChanged();
			TaskListAct.getEmptyView(activity)
					.setVisibility(View.GONE);
			TaskListAct.getTaskListView(activity)
					.setVisibility(View.VISIBLE);
			TaskListAct.getOperationLayout(activity)
					.setVisibility(View.VISIBLE);
			break;
		// Message 2 means no tasks: selection and buttons are reset before the list and operation
		// bar are hidden, so no stale selection survives into the empty state.
		case 2:
			TaskListAct.getAdapter(activity)
					.notifyDataSetChanged();
			TaskListAct.resetSelection(activity);
			TaskListAct.refreshButtons(activity);
			TaskListAct.getTaskListView(activity)
					.setVisibility(View.GONE);
			TaskListAct.getOperationLayout(activity)
					.setVisibility(View.GONE);
			TaskListAct.getEmptyView(activity)
					.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
