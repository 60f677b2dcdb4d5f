/*
 * Reloads the activity's question list from the result store in the background, then tells the
 * activity's handler whether any questions are stored: message 1 when the list has entries,
 * message 2 when it is empty. The progress dialog is shown and dismissed only when showProgress is
 * true.
 */
package unnamed;

import android.os.AsyncTask;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

import java.util.List;

public final class QuestionListLoadTask extends AsyncTask {
    final ErrorSubjectListActivity activity;
    final boolean showProgress;

    public QuestionListLoadTask(ErrorSubjectListActivity activity) {
        this.activity = activity;
        this.showProgress = false;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The list is cleared before the read, so a null result from the store leaves it empty and
        // leads to message 2.
        ErrorSubjectListActivity.getQuestionList(this.activity).clear();
        List<QuestionTask> questions = ErrorSubjectListActivity.getResultStore(this.activity).getQuestionTasks();
        if (questions != null) {
            ErrorSubjectListActivity.getQuestionList(this.activity).addAll(questions);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (this.showProgress) {
            this.activity.dismissProgressDialog();
        }
        // Only the size is checked here; the handler that receives the message decides what to
        // show.
        if (ErrorSubjectListActivity.getQuestionList(this.activity).size() > 0) {
            ErrorSubjectListActivity.getHandler(this.activity).sendEmptyMessage(1);
        } else {
            ErrorSubjectListActivity.getHandler(this.activity).sendEmptyMessage(2);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (this.showProgress) {
            this.activity.showProgressDialog2(R.string.loading);
        }
    }
}
