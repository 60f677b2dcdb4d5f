/*
 * Copies the text of an answer field into the question's user answer after every edit; the two
 * earlier callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

public final class AnswerTextWatcher implements TextWatcher {
	@Override
	public final void onTextChanged(CharSequence s, 
			int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// An emptied field stores an empty string rather than null, so later reads of the user
		// answer get a non-null value.
		if (s.length() == 0) {
			this.question.setUserAnswer("");
		} else {
			this.question.setUserAnswer(s.toString());
		}

	}
	
	final ExaminationQuestion question;
	final QuestionViewPagerAdapter adapter;
	
	public AnswerTextWatcher(QuestionViewPagerAdapter adapter,
			ExaminationQuestion question) {
		super();
		this.adapter = adapter;
		this.question = question;
	}
}
