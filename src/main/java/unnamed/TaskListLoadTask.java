/*
 * Reloads the activity's shared task list from the task store on a background thread. It then
 * tells the activity's handler whether the list is empty, with an optional loading dialog around
 * the whole run.
 */
package unnamed;

import android.os.AsyncTask;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.TaskListAct;

import java.util.List;

public final class TaskListLoadTask extends
		AsyncTask<Void, Void, Void> {

	final TaskListAct activity;

	final boolean showProgress;

	public TaskListLoadTask(TaskListAct activity,
			boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// Clearing first means a null result from the store leaves an empty list rather than the
		// previous contents.
		TaskListAct.getTaskList(activity).clear();
		List<QuestionTask> tasks = TaskListAct.getTaskStore(activity)
				.getQuestionTasks();
		if (tasks != null) {
			TaskListAct.getTaskList(activity).addAll(
					tasks);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (showProgress) {
			activity
					.dismissProgressDialog();
		}
		// A non-empty list sends message 1 and an empty one sends message 2, which TaskListHandler
		// maps to the list and empty views.
		if (TaskListAct.getTaskList(
				activity).size() > 0) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// showProgress gates both opening and dismissing the dialog, so the two stay paired.
		if (showProgress) {
			activity.showProgressDialog2(R.string.loading);
		}
	}
}
