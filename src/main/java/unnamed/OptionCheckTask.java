/*
 * Applies a tap on an answer option to the question's selection state, then mirrors that state
 * onto every option check box. Which selection rule applies depends on the question type, and for
 * theme system 3 on the length of the result string.
 */
package unnamed;

import android.widget.CompoundButton;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

import java.util.ArrayList;

public final class OptionCheckTask extends TapClickListener {
	int optionIndex = 0;
	ExaminationQuestion question;
	ArrayList<CompoundButton> checkBoxes;

	public OptionCheckTask(QuestionViewPagerAdapter adapter, int optionIndex, ExaminationQuestion question,
			ArrayList<CompoundButton> checkBoxes) {
		this.adapter = adapter;
		this.optionIndex = optionIndex;
		this.question = question;
		this.checkBoxes = checkBoxes;
	}

	@Override
	public final boolean onTap() {
		int i = 0;

		int questionType = question.getQuestionType();
		// Single-choice rule for types 1 and 13, or for theme system 3 with a one-character
		// result. Tapping an unselected option makes it the only selection, and tapping a selected
		// one clears it.
		if (questionType == 1 || questionType == 13
				|| (question.getThemeSystem() == 3 && question.getResult().length() == 1)) {
			if (!question.isSelected(optionIndex)) {
				question.setSingleSelected(optionIndex);
			} else {
				question.setSelected(optionIndex, false);
			}
		} else if ((questionType == 2) || (question.getThemeSystem() == 3 && question.getResult().length() > 1)) {
			question.setSelected(optionIndex, !question.isSelected(optionIndex));
		}

		// Check boxes are matched to option indexes by their list order, so the list must be in
		// option order.
		for (CompoundButton b : checkBoxes) {
			b.setChecked(question.isSelected(i));
			i++;
		}
		return true;
	}

	final QuestionViewPagerAdapter adapter;
}
