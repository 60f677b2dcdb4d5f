/*
 * Keeps a parent question's selection in step with its children's answers when an answer changes.
 * It drops the question's stored answer. For a question with children, it removes the parent's id
 * from the selected set only when no non-objective child still has an answer. The adapter is
 * refreshed on every path that reaches the end.
 */
package unnamed;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionConquerTrainAct;

import java.util.Set;

public final class ConquerQuestionListener implements QuestionSelectionListener {
    final ErrorQuestionConquerTrainAct conquerActivity;

    public ConquerQuestionListener(ErrorQuestionConquerTrainAct conquerActivity) {
        this.conquerActivity = conquerActivity;
    }

    @Override
    public final void onSelectionChanged(ExaminationQuestion question, Set<Long> selectedQuestions) {
        // The answer is removed only for a non-null question; a null question just refreshes the adapter.
        if (question != null) {
            this.conquerActivity.userAnswers.remove(question.getThemeId());
        }
        if (question == null || !question.hasChildren()) {
            ErrorQuestionConquerTrainAct.getAdapter(this.conquerActivity).notifyDataSetChanged();
            return;
        }
        // the parent stays selected while any counted child still has an answer
        for (final ExaminationQuestion childQuestion : question.getChildQuestions()) {
            // Objective children are skipped, so a parent whose children are all objective is
            // always removed from the selection.
            if (childQuestion.isObjective()) {
                continue;
            }
            if (this.conquerActivity.userAnswers.containsKey(childQuestion.getThemeId())) {
                // Returning here leaves both the selection and the adapter as they were.
                return;
            }
        }
        // Example: with child A objective and child B unanswered, the loop finishes and the
        // parent's id leaves selectedQuestions.
        selectedQuestions.remove(question.getThemeId());
        ErrorQuestionConquerTrainAct.getAdapter(this.conquerActivity).notifyDataSetChanged();
    }
}
