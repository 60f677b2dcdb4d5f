/*
 * Background task that writes the given task list to the task store via saveQuestionTasks while a
 * deleting dialog shows. Afterwards it clears the adapter selection, shows a success toast and
 * reloads the list.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.TaskListAct;

import java.util.ArrayList;

public final class TaskDeleteTask extends
		AsyncTask<Void, Void, Void> {

	final TaskListAct activity;

	final ArrayList tasks;

	public TaskDeleteTask(TaskListAct activity,
			ArrayList tasks) {
		this.activity = activity;
		this.tasks = tasks;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		TaskListAct.getTaskStore(activity)
				.saveQuestionTasks(tasks);
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		TaskListAct.getAdapter(activity).clearSelection();
		activity
				.dismissProgressDialog();
		ToastUtils.show(TaskListAct.getAppContext(activity),
				R.string.delete_ok,
				Toast.LENGTH_SHORT);
		TaskListAct.reloadTasks(activity);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The dialog opens on the UI thread before the store write starts, and it closes in
		// onPostExecute.
		activity.showProgressDialog2(R.string.deleting);
	}
}
