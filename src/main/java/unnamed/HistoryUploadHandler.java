/*
 * Applies upload and delete outcomes to ErrorAnswerHistoriesActivity's history list on the thread
 * that created the handler. Message 26, sent by UploadTaskListener, redraws the list, and messages
 * 27 and 28 end an upload. Messages 29 and 30, sent by HistoryUploadThread, end a delete either by
 * removing the selected history or by showing a failure toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

import java.io.File;

public final class HistoryUploadHandler extends Handler{
    final ErrorAnswerHistoriesActivity activity;

    public HistoryUploadHandler(ErrorAnswerHistoriesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 26:
                ErrorAnswerHistoriesActivity.getListAdapter(activity).setHistories(ErrorAnswerHistoriesActivity.getHistories(activity));
                ErrorAnswerHistoriesActivity.getListAdapter(activity).notifyDataSetChanged();
                break;
            // When msg.obj carries an uploaded history, it goes to the top of the list. The
            // uploading state is reset either way.
            case 27:
                activity.updateProgress();
                activity.dismissDialog();
                if (msg.obj instanceof ErrorHistory){
                    ErrorHistory tempHistory =(ErrorHistory) msg.obj;
                    ErrorAnswerHistoriesActivity.getHistories(activity).add(0, tempHistory);
                    ErrorAnswerHistoriesActivity.getListAdapter(activity).setHistories(ErrorAnswerHistoriesActivity.getHistories(activity));
                    ErrorAnswerHistoriesActivity.getListAdapter(activity).notifyDataSetChanged();
                }
                ErrorAnswerHistoriesActivity.resetUploading(activity);
                break;
            case 28:
                // On upload failure, the dialog's buttons are shown again and its title switches
                // to the failure text.
                ErrorAnswerHistoriesActivity.setButtonVisibility(ErrorAnswerHistoriesActivity.getDialog(activity), View.VISIBLE);
                ErrorAnswerHistoriesActivity.getTitleView(activity).setText(activity.getString(R.string.upload_answer_is_fail_text));
                ErrorAnswerHistoriesActivity.resetUploading(activity);
                break;
            case 29:
                activity.dismissProgressDialog();
                // The selected history set by HistoryAddedListener is removed by an equals match,
                // and the deleting state is reset before any files are removed.
                ErrorAnswerHistoriesActivity.getHistories(activity).remove(ErrorAnswerHistoriesActivity.getSelectedHistory(activity));
                ErrorAnswerHistoriesActivity.getListAdapter(activity).setHistories(ErrorAnswerHistoriesActivity.getHistories(activity));
                ErrorAnswerHistoriesActivity.getListAdapter(activity).notifyDataSetChanged();
                ErrorAnswerHistoriesActivity.resetDeleting(activity);
                // Only histories with upload status 2 have their file and thumbnail deleted from
                // storage; HistoryLoadRunnable gives that status to entries without content text.
                // Null paths and missing files are skipped.
                if (ErrorAnswerHistoriesActivity.getSelectedHistory(activity).getUploadStatus() == 2){
                    String[] paths = {ErrorAnswerHistoriesActivity.getSelectedHistory(activity).getFilePath(),
                            ErrorAnswerHistoriesActivity.getSelectedHistory(activity).getThumbnailImagePath()};
                    for (String path : paths){
                        if (path != null){
                            File f = new File(path);
                            if(f.exists()){
                                f.delete();
                            }
                        }
                    }
                }
                break;
            case 30:
                activity.dismissProgressDialog();
                ToastUtils.show(activity, R.string.delete_uploaded_answer_fail_text, Toast.LENGTH_SHORT);
                ErrorAnswerHistoriesActivity.resetDeleting(activity);
                break;
        }

    }
}
