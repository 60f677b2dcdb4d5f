/*
 * Handles a click that removes one image from a question's saved answer in the pager adapter. It
 * drops the option key from the answer's image paths. Once no images remain, it clears the
 * adapter's selected question and hides the delete view. The adapter is then told to redraw
 * whether or not anything changed.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.adapter.ViewPagerAdapter;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;

import java.util.Set;

public final class AnswerClearListener implements View.OnClickListener {
    final ViewPagerAdapter adapter;
    final long questionId;
    final String optionKey;
    final ExaminationQuestion question;

    public AnswerClearListener(ViewPagerAdapter adapter, long questionId, String optionKey, ExaminationQuestion question) {
        this.adapter = adapter;
        this.questionId = questionId;
        this.optionKey = optionKey;
        this.question = question;
    }

    @Override
    public final void onClick(View view) {
        // The answer is looked up by question id. A missing entry counts as having no images.
        UserAnswer userAnswer = this.adapter.userAnswers.get(this.questionId);
        if (userAnswer != null && userAnswer.getImagePaths() != null && userAnswer.getImagePaths().size() > 0) {
            userAnswer.getImagePaths().remove(this.optionKey);
        }
        // This is checked again after the removal, so removing the last image, or clicking when
        // there are none, clears the selection.
        if (userAnswer == null || userAnswer.getImagePaths() == null || userAnswer.getImagePaths().size() == 0) {
            // -1 marks that no question is selected, since ItemLongClickListener compares this
            // value against real item ids.
            ViewPagerAdapter.setSelectedQuestionId(this.adapter, -1L);
            ViewPagerAdapter.getDeleteView(this.adapter).setVisibility(View.GONE);
            if (userAnswer == null || userAnswer.getTextContent() == null || userAnswer.getTextContent().equals("")) {
                QuestionSelectionListener pageChangeListener = this.adapter.pageChangeListener;
                ExaminationQuestion question = this.question;
                Set<Long> selectedIds = this.adapter.selectedIds;
            }
        }
        // This runs on every path, so the page redraws with the current selection and delete-view
        // state.
        this.adapter.notifyDataSetChanged();
    }
}
