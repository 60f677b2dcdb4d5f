/*
 * Submit button listener for the practice screen that copies typed answers from subjective
 * questions into the activity's answer map. After clearing editor focus it walks the questions. It
 * fills the children of group questions and the question itself otherwise. The adapter is
 * refreshed once at the end.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PracticeAnswerAct;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

public final class SubmitAnswersClickListener
    implements android.view.View.OnClickListener
{

    final PracticeAnswerAct activity;

    public SubmitAnswersClickListener(PracticeAnswerAct practiceansweract)
    {
        activity = practiceansweract;
    }

    /**
     * Objective questions and blank answers are skipped. Otherwise the UserAnswer stored under the
     * theme id is reused, or a new one is created. Its text is replaced with the question's answer
     * and it is put back under the same id, so repeated submits overwrite rather than add entries.
     */
    private void fillAnswer(ExaminationQuestion question)
    {
        if (question.isObjective() || StringUtils.isEmpty(new String[] {
    question.getUserAnswer()
}))
        {
            return;
        } else
        {
            UserAnswer userAnswer = (UserAnswer)activity.userAnswers.get(question.getThemeId());
            if (userAnswer == null)
                userAnswer = PracticeAnswerAct.createUserAnswer(question);
            userAnswer.setTextContent(question.getUserAnswer());
            activity.userAnswers.put(question.getThemeId(), userAnswer);
            return;
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Once answers are being shown, the click does nothing.
        if (activity.adapter.isShowAnswers())
            return;
        activity.adapter.clearFocus();
        activity.adapter.clearEditors();
        QuestionViewPagerAdapter.noOp();
        for (ExaminationQuestion question : activity.questions)
        {
            if (question.hasChildQuestions())
            {
                // Group questions only carry answers on their sub-questions
                for (ExaminationQuestion childQuestion : question.getChildQuestions())
                {
                    fillAnswer(childQuestion);
                }
                // A group question's own answer is never filled; only its children are.
                continue;
            }
            fillAnswer(question);
        }

        activity.adapter.notifyDataSetChanged();
    }
}
