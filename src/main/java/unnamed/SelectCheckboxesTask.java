/*
 * Turns a tap on an option into a call to the pager adapter's onOptionChecked with the page
 * position, option index, question and option check boxes, and reports the tap as handled.
 */
package unnamed;

import android.widget.CompoundButton;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

import java.util.ArrayList;

public final class SelectCheckboxesTask extends TapClickListener {
	float startX = 0.0F;
	float startY = 0.0F;
	long startTime = 0L;
	int position = 0;
	int optionIndex = 0;
	ArrayList<CompoundButton> checkBoxes;
	ExaminationQuestion question;

	public SelectCheckboxesTask(QuestionViewPagerAdapter adapter, int position, int optionIndex, ExaminationQuestion question, ArrayList<CompoundButton> checkBoxes) {
		this.adapter = adapter;
		this.position = position;
		this.optionIndex = optionIndex;
		this.checkBoxes = checkBoxes;
		this.question = question;
	}

	@Override
	public final boolean onTap() {
		// Unlike OptionCheckTask, which changes the question's selection itself, this leaves the
		// selection logic to the adapter.
		adapter.onOptionChecked(position, optionIndex, question, checkBoxes);
		return true;
	}

	final QuestionViewPagerAdapter adapter;
}
