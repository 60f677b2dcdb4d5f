/*
 * Fills ErrorAnswerHistoriesActivity's history list with answers still queued in the upload
 * manager for the current subject and wrong id. It then sorts the list with HistoryDateComparator
 * and hands it to the list adapter. Each matching task's answerJsonStr is parsed into an
 * ErrorHistory marked as pending. The activity's item callback is first registered as the listener
 * for queue 2.
 */
package unnamed;

import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryLoadRunnable implements Runnable{
    final ErrorAnswerHistoriesActivity activity;
    public HistoryLoadRunnable(ErrorAnswerHistoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        // An empty list is created if none exists, so the sort and adapter calls at the end get a
        // list.
        if (ErrorAnswerHistoriesActivity.getHistories(activity) == null){
            ErrorAnswerHistoriesActivity.setHistories(activity, new ArrayList<ErrorHistory>());
        }
        ErrorAnswerHistoriesActivity.getUploadManager(activity).setListener(2, ErrorAnswerHistoriesActivity.getItemCallback(activity));
        List<RequestTask> tasks = ErrorAnswerHistoriesActivity.getUploadManager(activity).getTasks(2);
        // Only tasks of queue 2 are scanned; a null or empty task list skips straight to sorting.
        if (tasks != null && tasks.size() > 0){
            for(RequestTask task : tasks){
                final HashMap<String, String> params = task.getParams();
                final String subjectIdString = params.get("subject_id");
                final String wrongIdString = params.get("wrong_id");
                // A missing parameter counts as 0. A non-numeric value makes Integer.valueOf throw
                // NumberFormatException, which is not caught here.
                final int subjectId = subjectIdString == null ? 0 : Integer.valueOf(subjectIdString);
                final int wrongId = wrongIdString == null ? 0 : Integer.valueOf(wrongIdString);
                if (ErrorAnswerHistoriesActivity.getSubjectId(activity) == subjectId && ErrorAnswerHistoriesActivity.getWrongId(activity) == wrongId){
                    String answerJsonStr = params.get("answerJsonStr");
                    if (answerJsonStr != null){
                        try {
                            JSONObject jsonObject = new JSONObject(answerJsonStr);
                            // Only the first element of the answers array is used.
                            ErrorHistory history = JsonConverter.fromJson(ErrorHistory.class, jsonObject.getJSONArray("answers").getJSONObject(0).toString());
                            history.setFilePath(task.getAnswerPath());
                            // Entries without content text get id -2, status 2 and the task's
                            // saved path. Entries with text get id -1, status 1 and keep the
                            // answer path.
                            if (StringUtils.isEmpty(history.getContentText())){
                                history.setId(-2L);
                                history.setUploadStatus(2);
                                history.setFilePath(task.getSavedPath());
                            }else{
                                history.setId(-1L);
                                history.setUploadStatus(1);
                            }
                            if (ErrorAnswerHistoriesActivity.getHistories(activity) == null){
                                ErrorAnswerHistoriesActivity.setHistories(activity, new ArrayList<ErrorHistory>());
                            }
                            ErrorAnswerHistoriesActivity.getHistories(activity).add(history);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        Collections.sort(ErrorAnswerHistoriesActivity.getHistories(activity), new HistoryDateComparator(HistoryLoadRunnable.this));
        ErrorAnswerHistoriesActivity.getListAdapter(activity).setHistories(ErrorAnswerHistoriesActivity.getHistories(activity));
        ErrorAnswerHistoriesActivity.getListAdapter(activity).notifyDataSetChanged();
    }
}
