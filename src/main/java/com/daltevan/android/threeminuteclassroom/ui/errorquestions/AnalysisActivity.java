/*
 * Presents a list of examination questions, received from the launching intent, as swipeable pages
 * with a position label showing the current question number and the total. initContent sets up the
 * title bar, fills questions, and hands that list to a QuestionViewPagerAdapter that is given no
 * user answers. It then calls onPageSelected(0) itself, so the label is filled before any swipe;
 * later swipes update the label through the same listener callback.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalysisActivity extends CheckUserLoginStatusAct implements OnPageChangeListener, OnClickListener {
	/**
	 * Shared with the pager adapter; its size is the total shown in the position label.
	 */
	private List<ExaminationQuestion> questions = new ArrayList<ExaminationQuestion>();
	private ViewPager pager;
	private TextView positionView;

	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.analysis_activity);
		LinearLayout back = (LinearLayout) findViewById(R.id.title_back_layer);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.title_left_textview);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.conquer_train_text);

		pager = (ViewPager) findViewById(R.id.pratice_question_viewPager);
		positionView = (TextView) findViewById(R.id.question_position_textview);
		pager.setOnPageChangeListener(this);

		Intent intent = getIntent();
		// The intent extras must hold a serialized List<ExaminationQuestion> under
		// "examination_question_list"; the cast is unchecked.
		questions.addAll((List<ExaminationQuestion>) intent.getExtras().getSerializable("examination_question_list"));

		QuestionViewPagerAdapter adapter = new QuestionViewPagerAdapter(this, questions, true, 201);
		adapter.setUserAnswers((Map) null);
		pager.setAdapter(adapter);

		onPageSelected(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_layer:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Pages are zero-based and the label is one-based: selecting page 2 of five questions
		// formats the label with 3 and 5.
		positionView.setText(this.getString(R.string.question_Sequence_text, arg0 + 1, questions.size()));
	}
}
