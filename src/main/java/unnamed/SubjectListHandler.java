/*
 * Applies results from the error subject list's background work to its views, chosen by
 * message.what. Code 1 shows a toast, 2 marks the list loaded with nothing waiting to upload, 3
 * shows the no-network state and 4 rebinds the adapter to the current subject list. Any other code
 * is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

public final class SubjectListHandler extends Handler {
    final ErrorSubjectListActivity activity;

    public SubjectListHandler(ErrorSubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                ToastUtils.showToast(this.activity, R.string.no_all_pic_question_upload_text, Toast.LENGTH_SHORT);
                return;

            case 2:
                ErrorSubjectListActivity.setUnuploadCount(this.activity, 0);
                ErrorSubjectListActivity.setLoaded(this.activity, true);
                // dismissRunnable is posted on this same handler, so it runs after the current
                // message has been handled.
                this.post(this.activity.dismissRunnable);
                return;

            case 3:
                ErrorSubjectListActivity.getLoadingView(this.activity).setVisibility(View.GONE);
                ErrorSubjectListActivity.getRetryButton(this.activity).setVisibility(View.VISIBLE);
                // Here the retry button is shown but disabled and the error layout is hidden, the
                // reverse of NetworkErrorRunnable's server-error state.
                ErrorSubjectListActivity.getRetryButton(this.activity).setEnabled(false);
                ErrorSubjectListActivity.getErrorText(this.activity).setVisibility(View.VISIBLE);
                ErrorSubjectListActivity.getErrorText(this.activity).setText(R.string.no_network_text);
                ErrorSubjectListActivity.getErrorLayout(this.activity).setVisibility(View.GONE);
                this.post(this.activity.dismissRunnable);
                return;

            case 4:
                ErrorSubjectListActivity.getAdapter(this.activity).setSubjects(ErrorSubjectListActivity.getSubjectList(this.activity));
                ErrorSubjectListActivity.getAdapter(this.activity).notifyDataSetChanged();
                return;
        }
    }
}
