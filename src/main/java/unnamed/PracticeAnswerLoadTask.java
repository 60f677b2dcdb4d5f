package unnamed;

import android.os.AsyncTask;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PracticeAnswerAct;

/**
 * Background task that saves the answer of every question, then closes the activity.
 */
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
        for (ExaminationQuestion examinationquestion : activity.questions)
        {
            // Null entries in the question list are skipped.
            if (examinationquestion == null)
                continue;
            // Sub-questions are saved before their parent, and the parent is saved as well.
            if (examinationquestion.getChildQuestions() != null)
            {
                for (ExaminationQuestion examinationquestion1 : examinationquestion.getChildQuestions())
                    PracticeAnswerAct.saveAnswer(activity, examinationquestion1);
            }
            PracticeAnswerAct.saveAnswer(activity, examinationquestion);
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute((Void)result);
        activity.dismissProgressDialog();
        // Finishing happens only after all saves, and after the progress dialog is dismissed.
        activity.finish();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
