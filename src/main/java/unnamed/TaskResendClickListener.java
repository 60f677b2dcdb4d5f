/*
 * Click listener for a task row's resend button: it reads the task from the clicked view's tag and
 * starts UploadService with that task marked as a resend.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.service.UploadService;

final class TaskResendClickListener implements View.OnClickListener {
	final TaskListAdapter adapter;


	TaskResendClickListener(TaskListAdapter taskListAdapter) {
		adapter = taskListAdapter;
	}

	@Override
	public final void onClick(View view) {
		// The tag is the RequestTask set in getView.
		RequestTask task = (RequestTask) view.getTag();
		// A view with no tag does nothing, so rows without a task never start the service.
		if (task != null) {
			Intent intent = new Intent(adapter.context, UploadService.class);
			// 类型为1（重新发送）
			intent.putExtra("extra_task_type", 1);
			// 额外字段为重新上传任务
			intent.putExtra("extra_re_send_task", task.getTask());
			// Each click starts the service with a new intent carrying the task type and the task
			// payload.
			adapter.context.startService(intent);
		}
	}
}
