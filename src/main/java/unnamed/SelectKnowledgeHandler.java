/*
 * Runs on the UI thread for the knowledge-selection screen, reacting to message codes from its
 * workers and listeners. 101 starts LoadSelectedKnowledgeThread, which answers with 102 to show
 * the tree or the no-data view. 1 and 2 come from SubmitKnowledgeThread as the upload's success
 * and failure. 0 follows the removal of the last selected chip.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectKnowledgeActivity;

public final class SelectKnowledgeHandler extends Handler {
    final SelectKnowledgeActivity activity;
    public SelectKnowledgeHandler(SelectKnowledgeActivity selectKnowledgeActivity) {
        activity = selectKnowledgeActivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 101:
                // Loading runs off the UI thread, and this case returns at once; the result comes
                // back as 102.
                new LoadSelectedKnowledgeThread(this).start();
                return;
            case 102:
                activity.dismissProgressDialog();
                // With knowledge present, the list and the count are shown and the tree is built;
                // otherwise the list is hidden and the no-data view shown.
                if (SelectKnowledgeActivity.getKnowledges(activity).size() > 0) {
                    SelectKnowledgeActivity.setCountTextColor(activity, R.color.record_question_task_can_not_submit_color);
                    SelectKnowledgeActivity.getRightTitleView(activity).setTextColor(SelectKnowledgeActivity.getCachedResources(activity).getColor(R.color.record_question_task_can_submit_color));
                    SelectKnowledgeActivity.getNoDataView(activity).setVisibility(View.GONE);
                    SelectKnowledgeActivity.getListView(activity).setVisibility(View.VISIBLE);
                    // The count is taken from the selected list that LoadSelectedKnowledgeThread
                    // filled with the preselected entries.
                    SelectKnowledgeActivity.getCountView(activity).setText(
                            activity.getResources().getString(R.string.record_konwledge_choose_count,
                                    new Object[] { Integer.valueOf(SelectKnowledgeActivity.getSelectedKnowledges(activity).size()) }));
                    SelectKnowledgeActivity.showKnowledgeTree(activity);
                } else {
                    SelectKnowledgeActivity.setCountTextColor(activity, R.color.record_question_task_can_submit_color);
                    SelectKnowledgeActivity.getListView(activity).setVisibility(View.GONE);
                    SelectKnowledgeActivity.getNoDataView(activity).setVisibility(View.VISIBLE);
                }
                return;
            // Sent 500 ms after the last chip is removed; it resets the title colour and hides the
            // panel and the empty hint.
            case 0:
                SelectKnowledgeActivity.applyUnfocusedTitle(activity, R.color.record_question_task_can_not_submit_color);
                SelectKnowledgeActivity.hideSelectedPanel(activity);
                SelectKnowledgeActivity.getNoContentView(activity).setVisibility(View.GONE);
                break;
            case 2:
                activity.dismissProgressDialog();
                ToastUtils.show(activity, R.string.upload_knowledge_is_fail, Toast.LENGTH_SHORT);
                break;
            // A successful upload dismisses the progress dialog before the activity returns its
            // result.
            case 1:
                activity.dismissProgressDialog();
                SelectKnowledgeActivity.returnResult(activity);
                break;
            default:
                break;
        }
    }
}
