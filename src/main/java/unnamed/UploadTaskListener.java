/*
 * Mirrors upload-queue progress onto ErrorAnswerHistoriesActivity's history list. onTaskStart and
 * onTaskEnd only remember the latest task. onStatusChanged re-parses that task's answer and checks
 * that it belongs to the activity's subject and wrong id. If it does, it finds the list entry with
 * the same create time, copies the new status into it and sends message 26 so HistoryUploadHandler
 * redraws the list.
 */
package unnamed;

import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadTaskListener implements QueueListener{
    final ErrorAnswerHistoriesActivity activity;
    /**
     * The last task seen by onTaskStart or onTaskEnd; status changes that arrive before either
     * call are ignored.
     */
    private RequestTask task;
    public UploadTaskListener(ErrorAnswerHistoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStart(RequestTask task) {
        this.task = task;
    }

    @Override
    public void onTaskEnd(RequestTask task) {
        this.task = task;
    }

    @Override
    public void onStatusChanged(int status) {
       if (this.task != null){
           // Statuses 0 to 4 get a name for the log; any other value is logged as its number.
           String statusName = status + "";
           switch (status) {
               case 0:
                   statusName = "unstart";
                   break;
               case 1:
                   statusName = "wait";
                   break;
               case 2:
                   statusName = "running";
                   break;
               case 3:
                   statusName = "process_success";
                   break;
               case 4:
                   statusName = "process_fail";
                   break;
           }
           AppLog.logInfo(ErrorAnswerHistoriesActivity.class, "currentTaskStatusChanaged()" + "    task:" + task.getTaskId() + "   status:" + statusName);
           final HashMap<String, String> params = this.task.getParams();
           final String subjectIdString = params.get("subject_id");
           final String wrongIdString = params.get("wrong_id");
           // Missing ids count as 0, as in HistoryLoadRunnable.
           final int subjectId = subjectIdString == null ? 0 : Integer.valueOf(subjectIdString);
           final int wrongId = wrongIdString == null ? 0 : Integer.valueOf(wrongIdString);
           if (ErrorAnswerHistoriesActivity.getSubjectId(activity) == subjectId && ErrorAnswerHistoriesActivity.getWrongId(activity) == wrongId){
               String answerJsonStr = params.get("answerJsonStr");
               if (answerJsonStr != null){
                   try {
                       JSONObject jsonObject = new JSONObject(answerJsonStr);
                       ErrorHistory history = JsonConverter.fromJson(ErrorHistory.class, jsonObject.getJSONArray("answers").getJSONObject(0).toString());
                       // Status 3 takes the id of the first returned history when that id is
                       // positive; otherwise the parsed id stays.
                       if (status == 3){
                           final List<ErrorHistory> temp = (List<ErrorHistory>) task.getResults();
                           if (temp != null && temp.size() > 0){
                               final long key = temp.get(0).getId();
                               if (key > 0){
                                   history.setId(key);
                               }
                           }
                       }
                       if (StringUtils.isEmpty(history.getContentText())){
                            history.setUploadStatus(2);
                           history.setFilePath(task.getSavedPath());
                       }else{
                           history.setUploadStatus(1);
                        }
                       // If no history list is loaded yet, the status change is dropped.
                       if (ErrorAnswerHistoriesActivity.getHistories(activity) == null){
                           return;
                       }
                       for (ErrorHistory h : ErrorAnswerHistoriesActivity.getHistories(activity)){
                           // Entries are matched by create time, and only the first match is
                           // updated.
                           if (h.getCreateTime() == history.getCreateTime()){
                               if (status == 3){
                                   // On status 3, the matched entry takes its id from
                                   // getAnswerTime, which was just set from the parsed history's
                                   // id.
                                   ErrorAnswerHistoriesActivity.setHistoryId(activity, history.getCreateTime());
                                   ErrorAnswerHistoriesActivity.setAnswerTime(activity, history.getId());
                                   h.setId(ErrorAnswerHistoriesActivity.getAnswerTime(activity));
                               }
                               // The raw queue status is stored as the entry's upload status.
                               h.setUploadStatus(status);
                               ErrorAnswerHistoriesActivity.getHandler(activity).sendEmptyMessage(26);
                               break;
                           }
                       }
                   } catch (JSONException e) {
                    e.printStackTrace();
                    }
               }
           }
       }
    }
}
