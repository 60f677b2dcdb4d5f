/*
 * Prepares the new answer history and passes it to UploadService, then records it locally. The
 * intent carries task type 2, the wrong-question id, the subject id and the history. The record
 * gets the history at the front of its list and one more answer. The activity's handler then
 * receives code 27 with the updated list.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.service.UploadService;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

import java.io.Serializable;
import java.util.ArrayList;

public final class UploadThread extends Thread {
    final ErrorQuestionDetailsAct detailsAct;

    public UploadThread(ErrorQuestionDetailsAct detailsAct) {
        this.detailsAct = detailsAct;
    }

    @Override
    public final void run() {
        ErrorQuestionDetailsAct.getNewAnswerHistory(detailsAct).resetSourceApp();
        String localLocation = ErrorQuestionDetailsAct.getNewAnswerHistory(detailsAct).getFilePath();
        if (!StringUtils.isEmpty(localLocation)) {
            // Keeps the text after the last slash, so "/dir/rec.amr" becomes "rec.amr". A path
            // with no slash gives index -1 + 1 = 0 and keeps the whole string.
            String soundName = localLocation.substring(localLocation.lastIndexOf("/") + 1);
            ErrorQuestionDetailsAct.getNewAnswerHistory(detailsAct).setImageFileName(soundName);
        }
        Intent intent = new Intent(detailsAct, UploadService.class);
        intent.putExtra("extra_task_type", 2);
        intent.putExtra("wrong_id", ErrorQuestionDetailsAct.getRecordId
                (detailsAct));
        intent.putExtra("subject_id", ErrorQuestionDetailsAct.getSubjectId(detailsAct));
        // The cast needs the history to be Serializable, or it throws ClassCastException.
        intent.putExtra("extra_question_answer", (Serializable) ErrorQuestionDetailsAct
                .getNewAnswerHistory(detailsAct));
        detailsAct.startService(intent);
        // The upload itself runs in UploadService, so the result here is always success.
        String errorQuestionLatitudeUploadResult = "success";
        if ("abort".equals(errorQuestionLatitudeUploadResult)) {
            ErrorQuestionDetailsAct.clearUploadingFlag(detailsAct);
            return;
        }
        boolean success = "success".equals(errorQuestionLatitudeUploadResult);
        ArrayList<ErrorHistory> histories = null;
        if (success) {
            histories = ErrorQuestionDetailsAct.getRecord(detailsAct).getErrorHistories();
            // A null list is replaced by a new list, which reaches the handler through the message
            // but is not set back on the record.
            if (histories == null) {
                histories = new ArrayList<>();
            }
            // Inserting at index 0 puts the newest answer first.
            histories.add(0, ErrorQuestionDetailsAct.getNewAnswerHistory(detailsAct));
            ErrorQuestionDetailsAct.getRecord(detailsAct).setMyAnswerCount(ErrorQuestionDetailsAct.getRecord
                    (detailsAct).getMyAnswerCount() + 1);
            ErrorQuestionDetailsAct.callSetEditResult(detailsAct);
        }
        // The history list travels as the message's obj for the handler to display.
        Message.obtain(ErrorQuestionDetailsAct.getHandler(detailsAct),
                success ? 27 : 28, histories).sendToTarget();
    }
}
