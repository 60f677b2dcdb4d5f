/*
 * Main-thread handler for the teacher correction list. Message 1 feeds the loaded statistics into
 * the adapter and redraws it. Message 2 replaces the list with the no-data view. Both cases
 * dismiss the progress dialog first, and TeacherCorrectLoadThread chooses which message to send.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.TeacherCorrectQuestionListActivity;

public final class TeacherCorrectHandler extends Handler
{

    final TeacherCorrectQuestionListActivity activity;

    public TeacherCorrectHandler(TeacherCorrectQuestionListActivity teachercorrectquestionlistactivity)
    {
        super();
        activity = teachercorrectquestionlistactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Unknown message codes return without dismissing the dialog.
        switch (message.what)
        {
        default:
            return;

        case 1:
            activity.dismissProgressDialog();
            // Statistics are read from the activity, where the load thread stored them before
            // sending message 1.
            TeacherCorrectQuestionListActivity.getAdapter(activity).updateData(TeacherCorrectQuestionListActivity.getStatistics(activity));
            TeacherCorrectQuestionListActivity.getAdapter(activity).notifyDataSetChanged();
            return;

        case 2:
            activity.dismissProgressDialog();
            TeacherCorrectQuestionListActivity.getListView(activity).setVisibility(View.GONE);
            TeacherCorrectQuestionListActivity.getNoDataView(activity).setVisibility(View.VISIBLE);
            return;
        }
    }
}
