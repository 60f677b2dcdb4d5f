/*
 * Background task that saves the answer of every loaded question and then closes the practice
 * activity. The saves run off the main thread in doInBackground. onPostExecute then runs on the
 * main thread, dismisses the progress dialog and finishes the activity, so finishing always
 * follows the saves.
 */
package unnamed;

import android.os.AsyncTask;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PracticeAnswerAct;

public final class PracticeAnswerLoadTask extends AsyncTask
{

    final PracticeAnswerAct activity;

    public PracticeAnswerLoadTask(PracticeAnswerAct practiceansweract)
    {
        super();
        activity = practiceansweract;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        for (ExaminationQuestion question : activity.questions)
        {
            // Null entries in the question list are skipped rather than saved.
            if (question == null)
                continue;
            if (question.getChildQuestions() != null)
            {
                // Children are saved before their parent. An empty child list saves only the
                // parent.
                for (ExaminationQuestion childQuestion : question.getChildQuestions())
                    PracticeAnswerAct.saveAnswer(activity, childQuestion);
            }
            PracticeAnswerAct.saveAnswer(activity, question);
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        activity.dismissProgressDialog();
        activity.finish();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
