/*
 * One instance serves every picture of a question. The list and the question are fixed at
 * construction, and only the clicked view's tag picks the start index for
 * QuestionViewPagerAdapter.openImagePager.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

import java.util.List;

/**
 * Forwards the option index, kept as an Integer tag on the clicked view, to the adapter.
 */
public final class QuestionPicClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// The view's tag must be an Integer; otherwise the cast fails.
		QuestionViewPagerAdapter.openImagePager(this.adapter, this.list,
				this.question, ((Integer) v.getTag()).intValue());
	}
	
	final QuestionViewPagerAdapter adapter;
	/**
	 * Raw List, passed to openImagePager as it is.
	 */
	final List list;
	final ExaminationQuestion question;
	
	public QuestionPicClickListener(
			QuestionViewPagerAdapter adapter,
			List list, 
			ExaminationQuestion question) {
		super();
		this.adapter = adapter;
		this.list = list;
		this.question = question;
	}
}
