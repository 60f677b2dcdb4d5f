/*
 * On click, passes the question's theme id to the adapter's timeListener through onIdSelected.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

public final class QuestionActionListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// The theme id, not the row position, identifies the question to the listener.
		long questionId = this.question.getThemeId();
		this.question.getParentId();
		this.adapter.timeListener.onIdSelected(questionId);
	}
	
	final ExaminationQuestion question;
	final QuestionViewPagerAdapter adapter;
	
	public QuestionActionListener(QuestionViewPagerAdapter adapter,
			ExaminationQuestion question) {
		super();
		this.adapter = adapter;
		this.question = question;
	}
}
