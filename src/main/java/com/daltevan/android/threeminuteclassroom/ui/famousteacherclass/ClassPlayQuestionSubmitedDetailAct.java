/*
 * Shows a submitted homework's questions in the same pager layout as the answering screen, with no
 * right text in the title bar. The adapter gets true as its third argument and the homework's
 * answer map. An anonymous page listener keeps the position text in step with the current page.
 */
package com.daltevan.android.threeminuteclassroom.ui.famousteacherclass;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;
import com.daltevan.android.threeminuteclassroom.model.Homework;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassPlaySubmitedDetailListener;

/**
 * The detail of a submitted homework: its questions with the answers given and the right answers,
 * read-only, opened at the "position" extra.
 */
public class ClassPlayQuestionSubmitedDetailAct extends ClassPlayQuestionDetailBaseAct {

	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.class_play_question_answer_layout);
		initTitle(R.string.after_class_execrise_text, 0);
		Homework homework = getIntent().getParcelableExtra("homework");
		List<ExaminationQuestion> questions = new ArrayList<ExaminationQuestion>();
		// A missing homework leaves the list empty and the adapter without answers, so the pager
		// has no pages.
		if (homework != null) {
			questions.addAll(homework.getThemes());
		}
		QuestionViewPagerAdapter adapter = new QuestionViewPagerAdapter(this, questions, true, 0);
		if (homework != null) {
			adapter.setUserAnswers(homework.getUserAnswerMap());
		}
		adapter.setEmptyListener(new ClassPlaySubmitedDetailListener(this));
		ViewPager viewPager = (ViewPager) findViewById(R.id.practice_question_viewpager);
		viewPager.setAdapter(adapter);
		int position = getIntent().getIntExtra("position", 0);
		viewPager.setCurrentItem(position);
		final TextView positionTextView = (TextView) findViewById(R.id.question_position_textview);
		// Captured once; nothing changes the list after the adapter gets it, so the count stays
		// right for the listener.
		final int count = questions.size();
		// Set directly because the listener is attached only afterwards and would miss the first
		// page; position 0 of 4 questions shows 1 and 4.
		positionTextView.setText(getString(R.string.question_Sequence_text, position + 1, count));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				positionTextView.setText(getString(R.string.question_Sequence_text, page + 1, count));
			}
		});
	}

	/**
	 * initTitle got 0 here, so no click listener on the title bar leads to this method.
	 */
	@Override
	public void onTitleRightClick() {
	}
}
