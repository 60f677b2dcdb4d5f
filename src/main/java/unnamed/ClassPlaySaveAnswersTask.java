/*
 * Saves every answer of the answer screen in an AsyncTask. Before running it shows a progress
 * dialog. In the background it saves, for each non-null question, every child question and then
 * the question itself. Afterwards it hides the dialog and sends message 103 to the screen's
 * handler to re-render the questions.
 */
package unnamed;

import android.os.AsyncTask;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

import java.util.Iterator;

public final class ClassPlaySaveAnswersTask extends AsyncTask {
    final ClassPlayQuestionAnswerAct activity;

    public ClassPlaySaveAnswersTask(ClassPlayQuestionAnswerAct param) {
        super();
        activity = param;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        Iterator iterator = activity.questions.iterator();
        // The do loop with its break is a plain walk over activity.questions that skips null
        // entries.
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            ExaminationQuestion question = (ExaminationQuestion)iterator.next();
            if (question != null)
            {
                // Children are saved before their parent; a question whose child list is null is
                // saved on its own.
                if (question.getChildQuestions() != null)
                {
                    Iterator childIterator = question.getChildQuestions().iterator();
                    while (childIterator.hasNext())
                    {
                        ExaminationQuestion childQuestion = (ExaminationQuestion)childIterator.next();
                        ClassPlayQuestionAnswerAct.saveAnswer(activity, childQuestion);
                    }
                }
                ClassPlayQuestionAnswerAct.saveAnswer(activity, question);
            }
        }
        while (true);
        // Null is returned because the result is never used; onPostExecute only forwards it to
        // super.
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        activity.dismissProgressDialog();
        activity.handler.sendEmptyMessage(103);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog2(R.string.answer_save_content);
    }
}
