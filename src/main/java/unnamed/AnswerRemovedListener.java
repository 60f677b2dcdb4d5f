/*
 * Clears the selected question's stored answer from the activity's answer map, then decides
 * whether the question's theme id also leaves the supplied selection set. A group question's id is
 * removed only after every child has been checked. A question with no children, or a null
 * question, only refreshes the adapter.
 */
package unnamed;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PracticeAnswerAct;

import java.util.Iterator;
import java.util.Set;

public final class AnswerRemovedListener
    implements QuestionSelectionListener
{

    final PracticeAnswerAct activity;

    public AnswerRemovedListener(PracticeAnswerAct practiceansweract)
    {
        activity = practiceansweract;
    }

    @Override
    public final void onSelectionChanged(ExaminationQuestion examinationquestion, Set<Long> set)
    {
        // The answer is removed only for a non-null question.
        if (examinationquestion != null)
        {
            // The parent's own answer, keyed by its theme id, is dropped before its children are
            // examined.
            activity.userAnswers.remove(Long.valueOf(examinationquestion.getThemeId()));
        }
        if (examinationquestion != null && examinationquestion.hasChildQuestions())
        {
            // The parent leaves the set only when no visible sub-question still has an answer
            Iterator<ExaminationQuestion> iterator = examinationquestion.getChildQuestions().iterator();
            ExaminationQuestion subquestion;
            // The loop stops at the first non-objective child that still has an entry in
            // userAnswers. Leaving the loop that way ends the method without touching the set or
            // refreshing the adapter. Objective children are skipped whatever their answers, so
            // children [objective, answered subjective] leave the set unchanged.
            do
            {
                if (!iterator.hasNext())
                {
                    set.remove(examinationquestion.getThemeId());
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                subquestion = iterator.next();
            } while (subquestion.isObjective() || !activity.userAnswers.containsKey(subquestion.getThemeId()));
        } else
        {
            activity.adapter.notifyDataSetChanged();
            return;
        }
    }
}
