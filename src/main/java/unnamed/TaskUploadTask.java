/*
 * Uploads the chosen question tasks one at a time in the background while an upload dialog shows
 * progress. Each success is written back through the task store and counted, and each failure is
 * collected in the activity's failed list. The uploader reports byte progress through the
 * ProgressListener methods, which post runnables to update the dialog. At the end, any failure
 * reveals the retry button; otherwise the list is refreshed.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.TaskListAct;

import java.util.ArrayList;
import java.util.List;

public final class TaskUploadTask extends
		AsyncTask<Void, Void, Void> implements
		ProgressListener {

	final TaskListAct activity;

	/**
	 * totalSize is the byte length of the current upload and is set through setTotalSize;
	 * totalCount and uploadedCount drive the per-task progress.
	 */
	long totalSize;
	int totalCount;
	int uploadedCount;

	private ArrayList<QuestionTask> tasks;

	@Override
	protected final Void doInBackground(Void... params) {
		// A new failed list on each run keeps failures from an earlier attempt out of this one.
		TaskListAct.setFailedTasks(activity,
				new ArrayList());
		// The cancel flag is checked before each task, so a cancel takes effect at the next task
		// boundary.
		for (int i = 0; i < tasks.size() && !TaskListAct.isUploadCanceled(activity); i++) {
			QuestionTask task = tasks.get(i);
			String result = TaskListAct.getUploader(activity).submitErrorQuestion(false, task,
					new TaskUploadCallback(this, activity), this);
			if ("success".equals(result)) {
				uploadedCount++;

				AppLog.logError(getClass(), (new StringBuilder()).append(
						"uploadedTaskNum = ").append(uploadedCount)
						.toString());
				List<QuestionTask> successTask = new ArrayList<>();
				successTask.add(task);
				TaskListAct.getTaskStore(activity)
						.saveQuestionTasks(
								successTask);
			} else if ("fail".equals(result)) {
				TaskListAct.getFailedTasks(activity).add(task);
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (!TaskListAct.isUploadCanceled(activity)) {
			if (totalCount > 0) {
				// For example, 3 of 4 uploaded sets the bar to 75; integer division rounds down,
				// so 1 of 3 gives 33.
				TaskListAct.getUploadProgressBar(activity).setProgress(
						uploadedCount * 100 / totalCount);
			}
			// Any failure leaves the dialog open in an error state, with retry visible and the
			// info, progress and cancel areas hidden.
			if (TaskListAct.getFailedTasks(activity).size() > 0) {
				TaskListAct.changeVisibility(TaskListAct.getRetryButton(activity), View.VISIBLE);
				TaskListAct.getUploadTitleView(activity).setText(R.string.save_error);
				TaskListAct.getInfoLayout(activity).setVisibility(View.GONE);
				TaskListAct.getProgressLayout(activity).setVisibility(View.GONE);
				TaskListAct.getCancelButton(activity).setVisibility(View.GONE);
				TaskListAct.finishUpload(activity);
			} else {
				activity.refreshAfterUpload();
				TaskListAct.finishUpload(activity);
				ToastUtils.show(TaskListAct.getAppContext(activity),
						R.string.upload_success,
						Toast.LENGTH_SHORT);
				TaskListAct.reloadTasks(activity);
			}
		} else {
			// A canceled run only ends the upload state, with no toast or reload.
			TaskListAct.finishUpload(activity);
		}
	}

	public TaskUploadTask(TaskListAct taskListAct,
			ArrayList taskList) {
		totalSize = 0L;
		totalCount = 0;
		uploadedCount = 0;
		activity = taskListAct;
		tasks = taskList;
		// prepareUpload runs in the constructor, before execute, and totalCount is fixed from the
		// list size at that point.
		TaskListAct.prepareUpload(activity);
		totalCount = taskList.size();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showUploadDialog(R.string.upload_selected_errors);
		TaskListAct.getUploadInfoLayout(activity).setVisibility(View.VISIBLE);
		TaskListAct.getUploadProgressLayout(activity).setVisibility(View.VISIBLE);
		TaskListAct.getUploadCancelButton(activity).setVisibility(View.VISIBLE);
		TaskListAct.changeVisibility(TaskListAct.getUploadRetryButton(activity),
				View.GONE);
	}

	@Override
	public final void onProgress(long bufLen) {
		// For example, 512 bytes of a 2048-byte upload gives 25.0; the value goes to a posted
		// runnable instead of touching views here.
		float progress = 100F * (float) bufLen / (float) totalSize;
		GeneralActivityParent.post(new TaskUploadProgressRunnable(this, progress));
	}

	@Override
	public final void setTotalSize(long len) {
		// Each new size also posts UploadErrorRunnable to refresh the current-task text and the
		// task bar.
		totalSize = len;
		GeneralActivityParent.post(new UploadErrorRunnable(this));
	}
}
