/*
 * Fetches a ClassPlayAct's homework from RemoteApiService by homework id, with need_answers set to
 * 1. On success it copies the themes, status and user answer map into the activity's homework and
 * sends message 100 to the activity's handler. When the fetch returns null it sends 101.
 */
package unnamed;

import com.daltevan.android.common.http.Parameter;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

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
        localParameter.put("homework_id", Long.valueOf(ClassPlayAct.getHomework(activity).getHomeworkId()));
        localParameter.put("need_answers", Integer.valueOf(1));
        // The fetch result is stored on the activity before the null check, so a failed fetch
        // leaves null in the exercise homework.
        ClassPlayAct.setExerciseHomework(activity, RemoteApiService.getInstance().getHomeworkInfo(localParameter, activity));

        if (ClassPlayAct.getExerciseHomework(activity) != null)
        {
            ClassPlayAct.getHomework(activity).setThemes(ClassPlayAct.getExerciseHomework(activity).getThemes());
            ClassPlayAct.getHomework(activity).setStatus(ClassPlayAct.getExerciseHomework(activity).getStatus());
            ClassPlayAct.getHomework(activity).setUserAnswerMap(ClassPlayAct.getExerciseHomework(activity).getUserAnswerMap());

            // If the activity is not marked as answered, the copied user answers are cleared, so
            // an unanswered homework starts with an empty answer map.
            if (!ClassPlayAct.isAnswered(activity))
            {
                ClassPlayAct.getHomework(activity).getUserAnswerMap().clear();
            }
            activity.handler.sendEmptyMessage(100);
        }
        else
        {
            activity.handler.sendEmptyMessage(101);
        }
    }
}
