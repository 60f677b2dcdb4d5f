/*
 * Loads the chat history for one error record off the main thread. onPreExecute shows a progress
 * dialog. doInBackground fetches the enhancement record, appends its follow-up messages to the
 * activity's sent-message list and asks for handler message 22 so the UI thread redraws.
 * onPostExecute hides the dialog and clears the loading flag. The task's result is a Boolean
 * telling whether a record came back.
 */
package unnamed;

import android.os.AsyncTask;

import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

import java.util.List;

public final class LoadChatTask extends AsyncTask {

    final ChatingMoreAskAct activity;

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The loading flag guards only the dialog: a task started while another is loading still
        // fetches, but it shows no second dialog.
        if (!ChatingMoreAskAct.isLoading(activity)) {
            ChatingMoreAskAct.setLoading(activity, true);
            activity.showProgressDialog2(R.string.loading_text);
        }
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        Boolean success = false;
        ErrorQuestionEnhancementRecord result = ChatingMoreAskAct.getErrorQuestionManager(activity).getEnhancementRecord(ChatingMoreAskAct.getErrorRecordId(activity), ChatingMoreAskAct.getClearType(activity));
        if (result != null) {
            List<InteractionMessage> list = result.getSubsequentInteractionMessages();
            if (list != null) {
            	// Adds to whatever the list already holds, and nothing is cleared first.
            	ChatingMoreAskAct.getSentMessages(activity).addAll(
                        list);
            }
            if (ChatingMoreAskAct.isClearCacheMode(activity) && result.getTeacherSolveMessages() != null)
            	ChatingMoreAskAct.getErrorRecord(activity).setTeacherSolveMessages(result.getTeacherSolveMessages());
            // The redraw is requested only when a record was found. A null result leaves the list
            // untouched and returns false.
            ChatingMoreAskAct.sendHandlerMessage(activity, 22);
            success = true;
        }
        return success;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        super.onPostExecute(success);
        if (success.booleanValue());
        activity.dismissProgressDialog();
        // The flag is cleared whether or not the load succeeded, so a later task can show its
        // dialog again.
        ChatingMoreAskAct.setLoading(activity, false);
    }

    
    public LoadChatTask(ChatingMoreAskAct activity) {
        super();
        this.activity = activity;
    }
}
