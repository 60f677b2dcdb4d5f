/*
 * Prepares the activity's pending answer history for upload and hands it to UploadService. It
 * resets the source app, cuts the file path down to its file name and sets upload status 1. It
 * then posts a message carrying the history to the activity's handler. Next it registers the item
 * callback with the upload manager for task type 2. Last, it starts the service with the wrong id,
 * the subject id and the serialized history.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import com.daltevan.android.threeminuteclassroom.service.UploadService;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

import java.io.Serializable;

public final class AnswerUploadThread extends Thread {
    final ErrorAnswerHistoriesActivity activity;
    public AnswerUploadThread(ErrorAnswerHistoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ErrorAnswerHistoriesActivity.getPendingHistory(this.activity).resetSourceApp();
        String path = ErrorAnswerHistoriesActivity.getPendingHistory(this.activity).getFilePath();
        if (!StringUtils.isEmpty(path)) {
            // Only the part after the last slash is kept. For "/a/b/c.jpg", lastIndexOf gives 4,
            // so the name is "c.jpg". A path with no slash gives -1 + 1 = 0 and stays whole.
            path = path.substring(path.lastIndexOf("/") + 1);
            ErrorAnswerHistoriesActivity.getPendingHistory(this.activity).setImageFileName(path);
        }
        ErrorAnswerHistoriesActivity.getPendingHistory(this.activity).setUploadStatus(1);
        final String result = "success";
        if(!"abort".equals(result)){
            // The message's what is 27 for "success" and 28 otherwise, and its obj is the pending
            // history.
            Message message = Message
                    .obtain(ErrorAnswerHistoriesActivity.getHandler(this.activity), ("success"
                            .equals(result) ? 27 : 28), ErrorAnswerHistoriesActivity.getPendingHistory(this.activity));
            message.sendToTarget();
        }else{
            ErrorAnswerHistoriesActivity.resetUploading(this.activity);
        }
        ErrorAnswerHistoriesActivity.getUploadManager(this.activity).setListener(2, ErrorAnswerHistoriesActivity.getItemCallback(this.activity));

        final Intent intent = new Intent(this.activity, UploadService.class);
        intent.putExtra("extra_task_type", 2);
        intent.putExtra("wrong_id", ErrorAnswerHistoriesActivity.getWrongId(this.activity));
        intent.putExtra("subject_id", ErrorAnswerHistoriesActivity.getSubjectId(this.activity));
        // The cast needs the history object to implement Serializable; if it does not, a
        // ClassCastException is thrown.
        intent.putExtra("extra_question_answer", (Serializable) ErrorAnswerHistoriesActivity.getPendingHistory(this.activity));
        this.activity.startService(intent);
    }

}
