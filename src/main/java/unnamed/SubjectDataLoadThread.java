/*
 * Loads the subject list for the error subject screen on a background thread. It first prepares
 * either the local queue or a server load. If the network is available, it then asks the subject
 * API for changes since the times stored in shared preferences. It posts updateRunnable when a
 * non-empty list arrives and emptyRunnable otherwise; without a network it sends message 3 to the
 * handler.
 */
package unnamed;

import android.content.SharedPreferences;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.model.Response;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

import java.util.List;

public final class SubjectDataLoadThread extends Thread {
    final ErrorSubjectListActivity activity;

    public SubjectDataLoadThread(ErrorSubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (ErrorSubjectListActivity.useLocalCache(this.activity)) {
            ErrorSubjectListActivity.getLocalStore(this.activity).promoteTask(1, ErrorSubjectListActivity.getSubjectKey(this.activity));
            int count = ErrorSubjectListActivity.getLocalStore(this.activity).getDefaultQueueSize();
            // A queue size of -1 is stored as 0 items waiting for upload.
            ErrorSubjectListActivity.setUnuploadCount(this.activity, count == -1 ? 0 : count);
        } else {
            ErrorSubjectListActivity.loadSubjectsFromServer(this.activity);
        }

        if (NetworkUtils.isNetworkAvailable()) {
            if (ErrorSubjectListActivity.shouldShowLoading(this.activity)) {
                this.activity.showProgressDialog2(R.string.loading_text);
            }
            // Both keys end with the user id, so each user keeps separate request times; 0 is used
            // when none has been saved yet.
            long lastTime = ErrorSubjectListActivity.getPreferences(this.activity).getLong("last_request_time_" + ErrorSubjectListActivity.getUserId(this.activity), 0L);
            long msgTime = ErrorSubjectListActivity.getPreferences(this.activity).getLong("correct_message_last_request_time_" + ErrorSubjectListActivity.getUserId(this.activity), 0L);
            Response response = ErrorSubjectListActivity.getSubjectApi(this.activity).getSubjectInformation(lastTime, msgTime);
            if (response != null) {
                List items = response.getItems();
                if (items != null && !items.isEmpty()) {
                    ErrorSubjectListActivity.setSubjectList(this.activity, items);
                    GeneralActivityParent.post(this.activity.updateRunnable);
                    SharedPreferences.Editor editor = ErrorSubjectListActivity.getPreferences(this.activity).edit();
                    // The time is saved only after a non-empty response, so an empty or null
                    // response repeats the same request window next time; the correct-message time
                    // is read above but not written here.
                    editor.putLong("last_request_time_" + ErrorSubjectListActivity.getUserId(this.activity), response.getTimestamp());
                    editor.commit();
                    return;
                }
            }
            GeneralActivityParent.post(this.activity.emptyRunnable);
        } else {
            ErrorSubjectListActivity.getHandler(this.activity).sendEmptyMessage(3);
        }
    }
}
