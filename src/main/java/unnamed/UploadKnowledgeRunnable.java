package unnamed;

import android.os.Looper;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

/**
 * Sends the chosen question type for the current record, showing a toast when there is no network
 * or the upload job does not start.
 */
final class UploadKnowledgeRunnable implements Runnable
{

	final int subjectType;
	final PicChoiceClickListener listener;
	UploadKnowledgeRunnable(PicChoiceClickListener listener, int subjectType){
		this.listener=listener;
		this.subjectType=subjectType;
	}
	@Override
	public final void run()
	{
		// A Looper is prepared so toasts can be shown from this worker thread.
		Looper.prepare();
		if (NetworkUtils.isNetworkAvailable())
		{
			QuestionTask task=new QuestionTask();
			task.setErrorRecordId(ErrorQuestionDetailsAct.getRecord(this.listener.activity).getErrorRecordId());
			task.setTitleType(subjectType);
			task.setSubjectId(ErrorQuestionDetailsAct.getRecord(this.listener.activity).getSubjectId());
			
			RequestCallback callback=new UploadKnowledgeCallback(this,this.listener.activity);
			String jobId=ErrorQuestionDetailsAct.getRecordManager(this.listener.activity).submitQuestionTask(task, callback);
			// An empty job id, "fail" or "abort" all count as a failed start, which may come with
			// no callback, so the progress dialog is dismissed here.
			if(StringUtils.isEmpty(jobId) || "fail".equals(jobId) || "abort".equals(jobId))
			{
				ToastUtils.show(this.listener.activity, R.string.upload_knowledge_is_fail, Toast.LENGTH_SHORT);
				dismissProgressDialog();
			}
		}
		else
		{
			ToastUtils.show(this.listener.activity, R.string.no_net_work_text, Toast.LENGTH_SHORT);
			dismissProgressDialog();
		}
	}

	// Posted to the main thread, so it runs after the pending show of the dialog.
	private void dismissProgressDialog()
	{
		this.listener.activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				listener.activity.dismissProgressDialog();
			}
		});
	}
}
