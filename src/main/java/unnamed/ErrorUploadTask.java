/*
 * Uploads a list of question tasks one at a time in the background and drives the upload screen of
 * the error subject list activity. onPreExecute shows the progress views. doInBackground submits
 * each task, saving each success to the result store and adding each failure to the activity's
 * failed list. onPostExecute picks the final screen from that failed list. While a task uploads,
 * the uploader reports sizes through setTotalSize and onProgress on this object, which post
 * runnables that update the bars.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

import java.util.ArrayList;
import java.util.List;

public final class ErrorUploadTask extends AsyncTask implements ProgressListener {
    /* package */ final ErrorSubjectListActivity activity;
    private ArrayList<QuestionTask> tasks;
    /**
     * Size of the current upload as reported by setTotalSize; onProgress and
     * UploadProgressRunnable both read it.
     */
    long total = 0L;
    int totalCount = 0;
    /**
     * Number of tasks whose submit returned "success"; UploadProgressRunnable reads it together
     * with totalCount for the batch bar.
     */
    int successCount = 0;

    public ErrorUploadTask(ErrorSubjectListActivity activity, ArrayList tasks) {
        this.activity = activity;
        this.tasks = tasks;
        ErrorSubjectListActivity.resetProgress(this.activity);
        // totalCount divides progress later; an empty task list gives 0 and progress is not set.
        this.totalCount = tasks.size();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The activity's subject list is replaced by a new empty list before the first upload.
        ErrorSubjectListActivity.setSubjectList(this.activity, new ArrayList());
        // The cancel flag is checked before each task, so cancelling stops the loop between
        // uploads but not during one.
        for (int i = 0; i < tasks.size() && !ErrorSubjectListActivity.isCancelled(this.activity); i++) {
            QuestionTask task = tasks.get(i);
            String result = ErrorSubjectListActivity.getUploader(this.activity).submitErrorQuestion(false, task, new UploadCallback(this, this.activity), this);
            // A result other than "success" or "fail" is neither saved nor added to the failed
            // list, and does not raise successCount.
            if ("success".equals(result)) {
                successCount++;
                List<QuestionTask> list = new ArrayList<QuestionTask>();
                list.add(task);
                ErrorSubjectListActivity.getResultStore(this.activity).saveQuestionTasks(list);
            } else if ("fail".equals(result)) {
                ErrorSubjectListActivity.getFailedTasks(this.activity).add(task);
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (!ErrorSubjectListActivity.isCancelled(this.activity)) {
            if (totalCount > 0) {
                // Example: 3 of 4 tasks succeeding gives 3 * 100 / 4 = 75 by integer division.
                ErrorSubjectListActivity.getProgressBar(this.activity).setProgress(successCount * 100 / totalCount);
            }
            // A single failed task is enough to show the save-error text and hide the three hints
            // instead of the success toast.
            if (ErrorSubjectListActivity.getFailedTasks(this.activity).size() > 0) {
                ErrorSubjectListActivity.setUnuploadCount(ErrorSubjectListActivity.getUploadActivity(this.activity), 0);
                ErrorSubjectListActivity.getStatusText(this.activity).setText(R.string.save_error);
                ErrorSubjectListActivity.getFirstHint(this.activity).setVisibility(View.GONE);
                ErrorSubjectListActivity.getSecondHint(this.activity).setVisibility(View.GONE);
                ErrorSubjectListActivity.getThirdHint(this.activity).setVisibility(View.GONE);
                ErrorSubjectListActivity.finishUpload(this.activity);
            } else {
                this.activity.dismissDialog();
                ErrorSubjectListActivity.finishUpload(this.activity);
                ToastUtils.showToast(this.activity, R.string.record_submited_successed_text, Toast.LENGTH_SHORT);
                ErrorSubjectListActivity.afterUploadSuccess(this.activity);
            }
        } else {
            // A cancelled run skips both result screens and only finishes the upload.
            ErrorSubjectListActivity.finishUpload(this.activity);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.showProgressAlert(R.string.upload_selected_errors);
        ErrorSubjectListActivity.getUploadLayout(this.activity).setVisibility(View.VISIBLE);
        ErrorSubjectListActivity.getUploadTitle(this.activity).setVisibility(View.VISIBLE);
        ErrorSubjectListActivity.getUploadProgressView(this.activity).setVisibility(View.VISIBLE);
        ErrorSubjectListActivity.setUnuploadCount(ErrorSubjectListActivity.getParentActivity(this.activity), 8);
    }

    @Override
    public final void onProgress(long uploadedBytes) {
        // Divides by total, which is set by setTotalSize. If no size has arrived yet, it divides
        // by 0 and the result is not finite.
        float percent = (uploadedBytes * 100.0F) / total;
        GeneralActivityParent.post(new UploadProgressRunnable(this, percent));
    }

    @Override
    public final void setTotalSize(long totalSize) {
        this.total = totalSize;
        GeneralActivityParent.post(new UploadCountProgressRunnable(this));
    }
}
