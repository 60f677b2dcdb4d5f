/*
 * Switches the error subject list screen to its network or server error state: it dismisses the
 * progress dialog, hides the loading view, shows the retry button, error text and error layout,
 * then posts the activity's dismissRunnable.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

public final class NetworkErrorRunnable implements Runnable {
    final ErrorSubjectListActivity activity;

    public NetworkErrorRunnable(ErrorSubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.dismissProgressDialog();
        ErrorSubjectListActivity.getLoadingView(this.activity).setVisibility(View.GONE);
        ErrorSubjectListActivity.getRetryButton(this.activity).setVisibility(View.VISIBLE);
        // Unlike the no-network case in SubjectListHandler, the retry button is enabled here and
        // the error layout is shown.
        ErrorSubjectListActivity.getRetryButton(this.activity).setEnabled(true);
        ErrorSubjectListActivity.getErrorText(this.activity).setVisibility(View.VISIBLE);
        ErrorSubjectListActivity.getErrorText(this.activity).setText(R.string.network_or_server_problem_text);
        ErrorSubjectListActivity.getErrorLayout(this.activity).setVisibility(View.VISIBLE);
        GeneralActivityParent.post(this.activity.dismissRunnable);
    }
}
