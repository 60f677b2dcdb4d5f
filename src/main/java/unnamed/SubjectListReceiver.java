/*
 * Broadcast receiver for the error subject list screen. When a sync is pending it starts it.
 * Otherwise, if the unupload count is not 0, it clears the showing-bar and loaded flags and posts
 * dismissRunnable. With no pending sync and a count of 0 it does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

public final class SubjectListReceiver extends BroadcastReceiver {
    final ErrorSubjectListActivity activity;

    public SubjectListReceiver(ErrorSubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ErrorSubjectListActivity.isPendingSync(this.activity)) {
            ErrorSubjectListActivity.startSync(this.activity);
        } else if (ErrorSubjectListActivity.getUnuploadCount(this.activity) != 0) {
            ErrorSubjectListActivity.setShowingBar(this.activity, false);
            ErrorSubjectListActivity.setLoaded(this.activity, false);
            GeneralActivityParent.post(this.activity.dismissRunnable);
        }
    }
}
