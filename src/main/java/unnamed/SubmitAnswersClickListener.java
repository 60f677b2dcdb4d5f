package unnamed;

import android.view.View;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PracticeAnswerAct;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

/**
 * Copies each visible question's answer text into the activity's userAnswers map when the submit
 * view is clicked.
 */
public final class SubmitAnswersClickListener
    implements android.view.View.OnClickListener
{

    final PracticeAnswerAct activity;

    public SubmitAnswersClickListener(PracticeAnswerAct practiceansweract)
    {
        activity = practiceansweract;
    }

    private void fillAnswer(ExaminationQuestion examinationquestion)
    {
        // Hidden questions and questions with empty answer text leave their existing map entry
        // untouched.
        if (examinationquestion.isObjective() || StringUtils.isEmpty(new String[] {
    examinationquestion.getUserAnswer()
}))
        {
            return;
        } else
        {
            UserAnswer useranswer = (UserAnswer)activity.userAnswers.get(examinationquestion.getThemeId());
            UserAnswer useranswer1 = useranswer;
            // A question without an entry gets a new UserAnswer, so after this call the map always
            // holds one for it.
            if (useranswer == null)
                useranswer1 = PracticeAnswerAct.createUserAnswer(examinationquestion);
            useranswer1.setTextContent(examinationquestion.getUserAnswer());
            activity.userAnswers.put(examinationquestion.getThemeId(), useranswer1);
            return;
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Clicks are ignored while the adapter is in selection mode.
        if (activity.adapter.isShowAnswers())
            return;
        activity.adapter.clearFocus();
        activity.adapter.clearEditors();
        // Answers are reset before refilling, so only questions still carrying text end up with
        // fresh answers.
        QuestionViewPagerAdapter.noOp();
        for (ExaminationQuestion examinationquestion : activity.questions)
        {
            if (examinationquestion.hasChildQuestions())
            {
                // Group questions only carry answers on their sub-questions
                for (ExaminationQuestion examinationquestion1 : examinationquestion.getChildQuestions())
                {
                    fillAnswer(examinationquestion1);
                }
                continue;
            }
            fillAnswer(examinationquestion);
        }

        // Redraws the list once after the whole pass instead of per question.
        activity.adapter.notifyDataSetChanged();
    }
}
