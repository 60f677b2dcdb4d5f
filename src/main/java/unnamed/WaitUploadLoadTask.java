/*
 * Loads the pending upload tasks for the wait-upload screen. In the background it registers the
 * screen's upload callback with the upload manager for type 1 and fetches that type's tasks. Back
 * on the main thread it replaces the activity's task list with them and sends message 1 when any
 * exist or 2 when none do.
 */
package unnamed;

import android.os.AsyncTask;

import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.WaitUploadAct;

import java.util.List;

public final class WaitUploadLoadTask extends AsyncTask
{

    final WaitUploadAct activity;
    final boolean showDialog;

    public WaitUploadLoadTask(WaitUploadAct waituploadact)
    {
        super();
        activity = waituploadact;
        // The flag is always true here, so the loading dialog is shown and dismissed on every run.
        showDialog = true;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        WaitUploadAct.getUploadManager(activity).setListener(1, WaitUploadAct.getUploadCallback(activity));
        return WaitUploadAct.getUploadManager(activity).getTasks(1);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        // The list is cleared even when the fetch returns null; that case counts as no tasks and
        // sends message 2.
        WaitUploadAct.getTaskList(activity).clear();
        if (result != null)
            WaitUploadAct.getTaskList(activity).addAll((List<RequestTask>)result);
        if (showDialog)
            activity.dismissProgressDialog();
        if (WaitUploadAct.getTaskList(activity).size() > 0)
        {
            activity.uiHandler.sendEmptyMessage(1);
            return;
        } else
        {
            activity.uiHandler.sendEmptyMessage(2);
            return;
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if (showDialog)
            activity.showProgressDialog2(R.string.loading);
    }
}
