/*
 * Steps a group of child questions back by one, mirroring NextChildQuestionListener. It reads the
 * current index from the Integer tag on the clicked button's parent. The index stops at the first
 * child with a toast and is stored back. Both arrows are updated, the index is logged, and the
 * bottom pager is rebound to that child.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

import java.util.ArrayList;

public final class PrevChildQuestionListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		int currentIndex;
		
		currentIndex = ((Integer) ((View) v.getParent()).getTag()).intValue()
				- 1;
		// Example: tag 1 becomes 0, so the back arrow is drawn disabled; pressing again gives -1,
		// which shows the toast and stays at 0.
		if (currentIndex == 0) {
			v.setBackgroundResource(R.drawable.view_pager_back_disable);
		} else if (currentIndex < 0) {
			ToastUtils.show(
					QuestionViewPagerAdapter.getContext(adapter),
					R.string.is_first_child_question_text, Toast.LENGTH_SHORT);
			currentIndex = 0;
		} else {
			v.setBackgroundResource(R.drawable.view_pager_back);
		}

		((View) v.getParent()).setTag(Integer.valueOf(currentIndex));
		ImageView ivButton = (ImageView) ((View) v.getParent())
				.findViewById(R.id.next_image_button_iv);
		// With a single child, index 0 equals size minus 1, so the next arrow is drawn disabled.
		if (currentIndex < this.questionList.size() - 1) {
			ivButton.setBackgroundResource(R.drawable.view_pager_next);
		} else if (currentIndex == this.questionList.size() - 1) {
			ivButton.setBackgroundResource(R.drawable.view_pager_next_disable);
		}

		// Logs the new index beside the list size so a stepping problem can be traced.
		AppLog.logInfo(QuestionViewPagerAdapter.class, "index=" + currentIndex 
				+ ",childQuestionsList.size()=" + this.questionList.size());
		adapter.bindBottomPager(layout, titleView, questionList,
				(ExaminationQuestion) this.questionList.get(currentIndex));
	}
	
	final ArrayList questionList;
	final QuestionViewPagerAdapter adapter;
	final LinearLayout layout;
	final TextView titleView;
	final boolean integratedQuestionType;
	
	public PrevChildQuestionListener(QuestionViewPagerAdapter adapter,
			ArrayList questionList, LinearLayout layout, TextView titleView,
			boolean integratedQuestionType) {
		super();
		this.adapter = adapter;
		this.questionList = questionList;
		this.layout = layout;
		this.titleView = titleView;
		this.integratedQuestionType = integratedQuestionType;
	}
}
