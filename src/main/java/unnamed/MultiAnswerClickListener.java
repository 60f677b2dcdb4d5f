/*
 * Handles a click on one chosen value of a question's answer. It removes the value from the image
 * paths of the user answer stored under the id. When no paths remain, it clears the adapter's
 * focused id and hides its delete view. If the answer then also has no text, it reports the
 * selection change. The list is redrawn afterwards.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

public final class MultiAnswerClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		UserAnswer answer = this.adapter.userAnswers.get(this.id);
		if (answer != null && answer.getImagePaths() != null && answer.getImagePaths().size() > 0) {
			answer.getImagePaths().remove(this.value);
		}

		// No answer for the id counts as no choice left.
		if (answer == null || answer.getImagePaths() == null || answer.getImagePaths().size() == 0) {

			QuestionViewPagerAdapter.setFocusedId(this.adapter, -1L);
			QuestionViewPagerAdapter.deleteViewOf(this.adapter)
					.setVisibility(View.GONE);
			// The listener is told, with the adapter's selectedIds, only when the answer has
			// neither image paths nor text left.
			if (answer == null || answer.getTextContent() == null || answer.getTextContent().equals("")) {
				this.adapter.answerChangeListener.onSelectionChanged(this.question,
						this.adapter.selectedIds);
			}
		}

		// Redraws in every case, so the removed value disappears from the page.
		this.adapter.notifyDataSetChanged();
	}
	
	final long id;
	final QuestionViewPagerAdapter adapter;
	final String value;
	final ExaminationQuestion question;
	
	public MultiAnswerClickListener(
			QuestionViewPagerAdapter adapter, 
			long id,
			String value,
			ExaminationQuestion question) {
		super();
		this.adapter = adapter;
		this.id = id;
		this.value = value;
		this.question = question;
	}
}
