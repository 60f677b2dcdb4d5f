/*
 * Shows one examination question, taken from the launching intent, in a one-page question pager,
 * and can let the user pick it as the similar question to add. initContent reads the question and
 * the add flag, builds the pager and routes the title back area and the add icon to onClick.
 * Choosing add returns the question's theme id to the caller as an OK result and closes the
 * screen.
 */
package com.daltevan.android.threeminuteclassroom.ui.recorderrors;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppLog;

public class SimilarQuestionAct extends CheckUserLoginStatusAct implements View.OnClickListener {
	@ViewInject(id = R.id.similar_question_show_add_layout)
	private RelativeLayout showAddLayout;
	@ViewInject(id = R.id.similar_question_add_imageview)
	private ImageView addImageView;
	private QuestionViewPagerAdapter adapter;

	private List<ExaminationQuestion> questions;
	private ViewPager viewPager;
	private LinearLayout titleBackLayer;
	private TextView titleLeftTextView;
	private ExaminationQuestion examinationQuestion;

	private boolean canAddSimilarQuestion;

	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.similar_question);
		Intent intent = getIntent();
		examinationQuestion = intent.getParcelableExtra("examination_question");
		// The flag defaults to false when the extra is absent, so the add area stays hidden unless
		// the caller asks for it.
		canAddSimilarQuestion = intent.getBooleanExtra("isCanAddSimilarQuestion", false);
		if (canAddSimilarQuestion) {
			showAddLayout.setVisibility(View.VISIBLE);
		} else {
			showAddLayout.setVisibility(View.GONE);
		}
		// The pager adapter works on a list, so the single question is wrapped in a one-element
		// list, which gives the pager exactly one page.
		questions = new ArrayList<ExaminationQuestion>();
		questions.add(examinationQuestion);
		viewPager = (ViewPager) findViewById(R.id.practice_analysis_viewpager);
		titleBackLayer = (LinearLayout) findViewById(R.id.title_back_layer);
		titleBackLayer.setOnClickListener(this);
		titleLeftTextView = (TextView) findViewById(R.id.title_left_textview);
		titleLeftTextView.setText(R.string.similar_question);
		titleLeftTextView.setVisibility(View.VISIBLE);
		addImageView.setOnClickListener(this);
		adapter = new QuestionViewPagerAdapter(this, questions, true, 105);
		// Answer results are hidden and a null answer map is passed before the adapter is attached
		// to the pager.
		adapter.hideAnswerResults();
		adapter.setUserAnswers((Map) null);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.similar_question_add_imageview:
			Intent intent = new Intent();
			// The caller gets the theme id under "question_id" with RESULT_OK. Leaving through the
			// back area sets no result here.
			intent.putExtra("question_id", examinationQuestion.getThemeId());
			setResult(RESULT_OK, intent);
			finish();
			AppLog.logInfo(getClass(), "add similar question");
			break;
		case R.id.title_back_layer:
			onBackPressed();
			AppLog.logInfo(getClass(), "title_back_layer");
			break;
		}
	}
}
