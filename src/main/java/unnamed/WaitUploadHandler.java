/*
 * Main-thread handler for the wait-upload screen. Message 1 reloads the adapter with the current
 * task list. Message 2 does the same, then shows the finished picture layout and hides the
 * animated banner and the question list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.WaitUploadAct;

public final class WaitUploadHandler extends Handler
{

    final WaitUploadAct activity;

    public WaitUploadHandler(WaitUploadAct waituploadact)
    {
        super();
        activity = waituploadact;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            return;

        case 1:
            // Both cases pass the activity's task list as it stands when the message is handled,
            // not when it was sent.
            WaitUploadAct.getTaskAdapter(activity).setTasks(WaitUploadAct.getTaskList(activity));
            WaitUploadAct.getTaskAdapter(activity).notifyDataSetChanged();
            return;

        case 2:
            WaitUploadAct.getTaskAdapter(activity).setTasks(WaitUploadAct.getTaskList(activity));
            WaitUploadAct.getTaskAdapter(activity).notifyDataSetChanged();
            WaitUploadAct.getPicOverLayout(activity).setVisibility(View.VISIBLE);
            WaitUploadAct.getAnimationLayout(activity).setVisibility(View.GONE);
            WaitUploadAct.getQuestionListView(activity).setVisibility(View.GONE);
            return;
        }
    }
}
