/*
 * Runs on its own thread and turns message codes from the selection screen's listeners and worker
 * threads into view changes. Code 0 closes the selected-content panel, and codes 1 to 3 show short
 * toasts. Codes 101 and 102 form a load cycle: 101 starts KnowledgeCountThread, and that thread
 * posts 102 back to the activity's message handler once loading ends. This keeps the loading off
 * this thread and the view updates on it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionSelectLatitude;

public final class KnowledgeSelectHandler extends Handler {
    final ErrorQuestionSelectLatitude latitudeAct;

    public KnowledgeSelectHandler(ErrorQuestionSelectLatitude latitudeAct) {
        this.latitudeAct = latitudeAct;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // KnowledgeRemoveClickListener sends code 0 with a delay after it shows the
                // no-content label. This case resets the colours, closes the panel and hides that
                // label.
                ErrorQuestionSelectLatitude.applyUnfocusedColors(latitudeAct, R.color
                        .record_question_task_can_not_submit_color);
                ErrorQuestionSelectLatitude.closeSelectedContent(latitudeAct);
                ErrorQuestionSelectLatitude.getNoContentTv(latitudeAct).setVisibility(View.GONE);
                break;
            // DatePickerListener sends code 1 when the start is after the end, and code 3 when a
            // picked date is in the future.
            case 1:
                ToastUtils.show(latitudeAct.getApplicationContext(), R.string
                        .search_by_self_dialog_toast_text, Toast.LENGTH_SHORT);
                break;
            case 2:
                ToastUtils.show(latitudeAct.getApplicationContext(), R.string
                        .please_choose_start_time_text, Toast.LENGTH_SHORT);
                break;
            case 3:
                ToastUtils.show(latitudeAct.getApplicationContext(), R.string
                        .please_choose_new_start_time_text, Toast.LENGTH_SHORT);
                break;
            case 101:
                // The cycle finishes here only if the activity's message handler, which the thread
                // posts 102 to, is this handler.
                new KnowledgeCountThread(this).start();
                break;
            case 102:
                // The progress dialog is dismissed whether or not any data came back.
                latitudeAct.dismissProgressDialog();
                // A non-empty tree shows the list, the selected count and an extra "none" option.
                // An empty tree hides the list, shows the no-data view and uses the other count
                // colour.
                if (ErrorQuestionSelectLatitude.getKnowledgeTree(latitudeAct).size() > 0) {
                    ErrorQuestionSelectLatitude.applyCountTextColor(latitudeAct, R.color
                            .record_question_task_can_not_submit_color);
                    ErrorQuestionSelectLatitude.getNoDataView(latitudeAct).setVisibility(View.GONE);
                    ErrorQuestionSelectLatitude.getKnowledgesListView(latitudeAct).setVisibility
                            (View.VISIBLE);
                    ErrorQuestionSelectLatitude.getCountTv(latitudeAct)
                            .setText(
                                    latitudeAct.getResources().getString(R.string
                                            .record_konwledge_choose_count,
                                            ErrorQuestionSelectLatitude.getSelectedKnowledges
                                                    (latitudeAct).size()));
                    ErrorQuestionSelectLatitude.addNoneKnowledgeOption(latitudeAct);
                } else {
                    ErrorQuestionSelectLatitude.applyCountTextColor(latitudeAct, R.color
                            .record_question_task_can_submit_color);
                    ErrorQuestionSelectLatitude.getKnowledgesListView(latitudeAct).setVisibility
                            (View.GONE);
                    ErrorQuestionSelectLatitude.getNoDataView(latitudeAct).setVisibility(View
                            .VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
