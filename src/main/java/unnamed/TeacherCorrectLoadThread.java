/*
 * Background load for the teacher correction list. It fetches statistics for the activity's time
 * dimension and subject and stores them on the activity. It then signals the handler with 1 when
 * there is data or 2 when there is none.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.TeacherCorrectQuestionListActivity;

public final class TeacherCorrectLoadThread extends Thread
{

    final TeacherCorrectQuestionListActivity activity;

    public TeacherCorrectLoadThread(TeacherCorrectQuestionListActivity teachercorrectquestionlistactivity)
    {
        super();
        activity = teachercorrectquestionlistactivity;
    }

    @Override
    public final void run()
    {
        // The result is stored before any message is sent, so the handler can read it in case 1.
        TeacherCorrectQuestionListActivity.setStatistics(activity, TeacherCorrectQuestionListActivity.getDataManager(activity).getTeacherCorrectionStatistics(TeacherCorrectQuestionListActivity.getCorrectTimeDimension(activity), TeacherCorrectQuestionListActivity.getSubjectId(activity)));
        // A null result and an empty one are treated alike.
        if (TeacherCorrectQuestionListActivity.getStatistics(activity) == null || TeacherCorrectQuestionListActivity.getStatistics(activity).isEmpty())
        {
            TeacherCorrectQuestionListActivity.getHandler(activity).sendEmptyMessage(2);
            return;
        } else
        {
            TeacherCorrectQuestionListActivity.getHandler(activity).sendEmptyMessage(1);
            return;
        }
    }
}
