/*
 * Opens the image pager for a question's pictures when the view is clicked. It passes the question
 * list and the adapter's maximum picture count to static helpers of the pager adapter.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

import java.util.List;

public final class QuestionClickListener implements View.OnClickListener {
    final QuestionViewPagerAdapter adapter;
	final List questions;
	final ExaminationQuestion question;

	public QuestionClickListener(QuestionViewPagerAdapter adapter, List list, ExaminationQuestion question) {
		this.adapter = adapter;
		questions = list;
		this.question = question;
	}

	@Override
	public final void onClick(View view) {
		QuestionViewPagerAdapter.openImagePager(adapter, questions, question, QuestionViewPagerAdapter.getMaxPicCount(adapter));
	}
}
