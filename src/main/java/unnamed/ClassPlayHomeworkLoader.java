package unnamed;

import com.daltevan.android.common.http.Parameter;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

/**
 * Fetches the full homework with its answers. It calls the remote service directly, so it is meant
 * to run off the main thread.
 */
public final class ClassPlayHomeworkLoader implements Runnable
{
    final ClassPlayAct activity;

    public ClassPlayHomeworkLoader(ClassPlayAct param)
    {
        activity = param;
    }

    @Override
    public final void run()
    {
        Parameter localParameter = new Parameter();
        localParameter.put("homework_id", Long.valueOf(ClassPlayAct.getHomework(activity).getId()));
        // A value of 1 asks the server to include answers in the response.
        localParameter.put("need_answers", Integer.valueOf(1));
        ClassPlayAct.setHomeworkInfo(activity, RemoteApiService.getInstance().getHomeworkInfo(localParameter, activity));

        if (ClassPlayAct.getFetchedHomework(activity) != null)
        {
            ClassPlayAct.getHomework(activity).setQuestions(ClassPlayAct.getFetchedHomework(activity).getQuestions());
            ClassPlayAct.getHomework(activity).setStatus(ClassPlayAct.getFetchedHomework(activity).getStatus());
            ClassPlayAct.getHomework(activity).setSelections(ClassPlayAct.getFetchedHomework(activity).getSelections());

            // Selections come back from the server, but they are dropped unless the homework is
            // already marked submitted.
            if (!ClassPlayAct.isSubmitted(activity))
            {
                ClassPlayAct.getHomework(activity).clearSelections();
            }
            // The result is reported through the handler so the UI work runs on the main thread.
            activity.handler.sendEmptyMessage(100);
        }
        else
        {
            activity.handler.sendEmptyMessage(101);
        }
    }
}
