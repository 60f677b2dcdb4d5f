/*
 * Worker thread that asks the list activity's data manager to request one examination by question
 * id and push type. The activity's callback receives the result.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PushQuestionListActivity;

public final class PushQuestionSyncThread extends Thread
{

    final PushQuestionListActivity activity;
    final int pushType;
    final long questionId;

    public PushQuestionSyncThread(PushQuestionListActivity pushquestionlistactivity, long l, int i)
    {
        super();
        activity = pushquestionlistactivity;
        questionId = l;
        pushType = i;
    }

    @Override
    public final void run()
    {
        // The request is issued on this thread, not the main thread.
        PushQuestionListActivity.getDataManager(activity).requestExamination(questionId, pushType, PushQuestionListActivity.getCallback(activity));
    }
}
