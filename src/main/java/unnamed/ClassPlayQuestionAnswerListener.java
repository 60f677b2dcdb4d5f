/*
 * Reacts to a question's selection changing on the answer screen by dropping that question's
 * stored answer. For a parent question, it removes the parent's theme id from the given set once
 * none of its children still has an answer. The list adapter is refreshed in that case and for
 * questions without children.
 */
package unnamed;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

import java.util.Iterator;
import java.util.Set;

public final class ClassPlayQuestionAnswerListener implements QuestionSelectionListener {

    final ClassPlayQuestionAnswerAct activity;

    public ClassPlayQuestionAnswerListener(ClassPlayQuestionAnswerAct param) {
        activity = param;
    }

    @Override
    public final void onSelectionChanged(ExaminationQuestion question, Set<Long> set) {
        // The answer is removed only for a non-null question.
        if (question != null) {
            activity.answerManager.getUserAnswerMap().remove(Long.valueOf(question.getThemeId()));
        }
        // A parent with a still-answered child returns without notifying the adapter. For children
        // 11 and 12 where only 12 has an answer, the loop stops at 12 and the set keeps the
        // parent's id.
        if(question != null && question.hasChildren()) {
            Iterator iterator = question.getChildQuestions().iterator();
            ExaminationQuestion questionChild;
            // the parent leaves the set only when no visible child is still selected
            do {
                if(!iterator.hasNext()) {
                    set.remove(question.getThemeId());
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                questionChild = (ExaminationQuestion)iterator.next();
            } while(!activity.answerManager.getUserAnswerMap().containsKey(questionChild.getThemeId()));
            return;
        } else {
            activity.adapter.notifyDataSetChanged();
            return;
        }
    }
}
