/*
 * Steps a group of child questions forward by one. The current index is an Integer tag on the
 * clicked button's parent view, and PrevChildQuestionListener reads and writes that same tag. The
 * index stops at the last child with a toast and is stored back. Both arrow images are updated,
 * and the adapter rebinds the bottom pager to the new child.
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

public final class NextChildQuestionListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		int currentIndex;

		// The parent's tag must already hold an Integer index, or this cast fails.
		currentIndex = ((Integer) ((View) v.getParent()).getTag()).intValue()
				+ 1;
		// Example with 4 children: tag 2 becomes 3, the last index, so the next arrow is drawn
		// disabled. Pressing again gives 4, equal to the size, which shows the toast and falls
		// back to 3.
		if (currentIndex == this.questionList.size() - 1) {
			v.setBackgroundResource(R.drawable.view_pager_next_disable);
		} else if (currentIndex == this.questionList.size()) {
			ToastUtils.show(
					QuestionViewPagerAdapter.getContext(adapter),
					R.string.is_last_child_question_text, Toast.LENGTH_SHORT);
			currentIndex = this.questionList.size() - 1;
		} else {
			v.setBackgroundResource(R.drawable.view_pager_next);
		}

		((View) v.getParent()).setTag(Integer.valueOf(currentIndex));
		ImageView prevButton = (ImageView) ((View) v.getParent())
				.findViewById(R.id.pre_image_button_iv);
		if (currentIndex > 0) {
			prevButton.setBackgroundResource(R.drawable.view_pager_back);
		} else if (currentIndex == 0) {
			prevButton.setBackgroundResource(R.drawable.view_pager_back_disable);
		}

		this.adapter.bindBottomPager(this.layout, this.titleView,
				this.questionList, (ExaminationQuestion) this.questionList
						.get(currentIndex));
	}
	
	final ArrayList questionList;
	final QuestionViewPagerAdapter adapter;
	final LinearLayout layout;
	final TextView titleView;
	final boolean integratedQuestionType;

	public NextChildQuestionListener(
			QuestionViewPagerAdapter adapter,
			ArrayList questionList,
			LinearLayout layout, 
			TextView titleView, 
			boolean integratedQuestionType) {
		this.adapter = adapter;
		this.questionList = questionList;
		this.layout = layout;
		this.titleView = titleView;
		this.integratedQuestionType = integratedQuestionType;
	}
}
