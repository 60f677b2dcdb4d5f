package unnamed;

import android.view.View;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PracticeAnswerAct;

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
        if (examinationquestion.isHidden() || StringUtils.isEmpty(new String[] {
    examinationquestion.getAnswerText()
}))
        {
            return;
        } else
        {
            UserAnswer useranswer = (UserAnswer)activity.userAnswers.get(examinationquestion.getId());
            UserAnswer useranswer1 = useranswer;
            // A question without an entry gets a new UserAnswer, so after this call the map always
            // holds one for it.
            if (useranswer == null)
                useranswer1 = PracticeAnswerAct.createUserAnswer(examinationquestion);
            useranswer1.setAnswer(examinationquestion.getAnswerText());
            activity.userAnswers.put(examinationquestion.getId(), useranswer1);
            return;
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Clicks are ignored while the adapter is in selection mode.
        if (activity.adapter.isSelectionMode())
            return;
        activity.adapter.clearSelection();
        activity.adapter.resetSelection();
        // Answers are reset before refilling, so only questions still carrying text end up with
        // fresh answers.
        PracticeAnswerAct.resetAnswers();
        for (ExaminationQuestion examinationquestion : activity.questions)
        {
            if (examinationquestion.isGroup())
            {
                // Group questions only carry answers on their sub-questions
                for (ExaminationQuestion examinationquestion1 : examinationquestion.getSubQuestions())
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
