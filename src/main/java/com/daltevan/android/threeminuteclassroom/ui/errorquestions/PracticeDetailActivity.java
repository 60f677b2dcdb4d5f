/*
 * Base screen that shows examination questions in a ViewPager, with a header for the position, a
 * teacher-recommend heart and a rating. initContent reads the question and an answer map from the
 * launching intent, may trim the map to answers that carry content, draws the header, hands the
 * map to the pager adapter and then calls the subclass's loadData. Each page change goes through
 * onPageSelected, which moves currentQuestion and redraws the header for the answer keyed by that
 * question's theme id. Subclasses supply loadData and refreshData and share the public questions,
 * userAnswers and pagerAdapter fields.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.PracticeDetailBackListener;
import unnamed.PracticeDetailTitleClickListener;

/**
 * 错题详情父类
 */
public abstract class PracticeDetailActivity extends CheckUserLoginStatusAct implements
        OnPageChangeListener {
    /**
     * When true, answers are filtered at start-up, the header may show the heart and rating, and
     * the flag is passed to the adapter.
     */
    protected boolean isAnalysis;
    /**
     * Selects which string the left title shows.
     */
    protected boolean isExample;
    protected TextView titleLeftText;
    protected TextView titleRightText;
    protected ViewPager viewPager;
    protected TextView sequenceText;
    protected LinearLayout questionNumLayer;
    protected View redHeartView;
    protected View teacherRecommendLayer;
    protected RatingBar ratingBar;
    public QuestionViewPagerAdapter pagerAdapter;
    /**
     * Keyed by question theme id; after initContent it is never null, because a missing extra is
     * replaced by an empty map.
     */
    public HashMap<Long, UserAnswer> userAnswers;
    protected ExaminationQuestion currentQuestion;
    protected ExaminationQuestion question;
    protected int currentIndex;
    /**
     * Starts with only the intent's question, so the header counter stays hidden until the list
     * holds more than one entry.
     */
    public List<ExaminationQuestion> questions;
    protected View titleBackLayer;
    protected long recordId;
    public long startTime;
    protected int actFrom;
    View.OnClickListener onBackClickListener = new PracticeDetailTitleClickListener(this);
    protected Context context;

    @SuppressLint("UseSparseArrays")
    @Override
    public void initContent(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.practice_detail);
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        question = getIntent().getParcelableExtra("classroommessage");
        userAnswers = (HashMap<Long, UserAnswer>) getIntent().getSerializableExtra("map_answer");
        isExample = getIntent().getBooleanExtra("is_example", false);
        isAnalysis = getIntent().getBooleanExtra("is_analysis", false);
        actFrom = getIntent().getIntExtra("act_from", 0);
        currentIndex = 0;
        questions = new ArrayList<ExaminationQuestion>();
        questions.add(question);

        titleBackLayer = findViewById(R.id.title_back_layer);
        titleBackLayer.setVisibility(View.VISIBLE);
        titleBackLayer.setOnClickListener(new PracticeDetailBackListener(this));
        titleLeftText = (TextView) findViewById(R.id.title_left_textview);
        titleLeftText.setVisibility(View.VISIBLE);
        titleRightText = (TextView) findViewById(R.id.title_right_textview);
        titleRightText.setText(getString(R.string.homeosemy_question_lookup_answer));
        questionNumLayer = (LinearLayout) findViewById(R.id.question_num_layer);
        redHeartView = findViewById(R.id.question_red_heart);
        ratingBar = (RatingBar) findViewById(R.id.question_rating);
        sequenceText = (TextView) findViewById(R.id.question_sequence);
        teacherRecommendLayer = findViewById(R.id.question_teacher_recommend_layer);
        viewPager = (ViewPager) findViewById(R.id.question_viewpager);
        titleLeftText.setText(isExample ? R.string.homeosemy_question_title_string
                : R.string.conquer_train_text);
        viewPager.setOnPageChangeListener(this);
        // This must come before the header lookup and setUserAnswers below, which both read from
        // the map.
        if (userAnswers == null) {
            userAnswers = new HashMap<Long, UserAnswer>();
        }
        // currentQuestion has to be set before updateQuestionHeader, which reads it.
        currentQuestion = questions.get(currentIndex);
        pagerAdapter = new QuestionViewPagerAdapter(context, questions, isAnalysis, 101);
        // Filtering runs before the map reaches the adapter, so the pages see the trimmed map.
        if (isAnalysis) {
            filterAnswers();
        }
        updateQuestionHeader(currentIndex, userAnswers.get(currentQuestion.getThemeId()));
        pagerAdapter.setUserAnswers(userAnswers);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        // loadData runs last, after the adapter is attached and the first page is selected.
        loadData();
    }

    /**
     * Keeps an entry if it has local image paths, text, image URLs, a teacher reply, a teacher
     * recommendation, an essence count above zero or a nonzero evaluation. For example, if there
     * are three answers and only one has text, the map shrinks to that one. If none qualify, the
     * original map is kept rather than being left empty.
     */
    @SuppressLint("UseSparseArrays")
    private void filterAnswers() {
        HashMap<Long, UserAnswer> temAnswers = new HashMap<Long, UserAnswer>();
        for (Map.Entry<Long, UserAnswer> entry : userAnswers.entrySet()) {
            UserAnswer answer = entry.getValue();
            if (answer.getImagePaths() != null && answer.getImagePaths().size() > 0
                    || !StringUtils.isEmpty(new String[] { answer.getTextContent() })
                    || answer.getImageUrls() != null && answer.getImageUrls().size() > 0
                    || !StringUtils.isEmpty(new String[] { answer.getTeacherReply() }) || answer.isTeacherRecommend()
                    || answer.getEssenceTimes() > 0 || answer.getTeacherEvaluation() != 0) {
                temAnswers.put(entry.getKey(), entry.getValue());
            }
        }

        if (temAnswers.size() > 0) {
            userAnswers = temAnswers;
        }
    }

    /**
     * 切换question并更新头部标题栏
     */
    private void updateQuestionHeader(int index, UserAnswer answer) {
        // index is zero-based, but the counter is shown one-based.
        final int position = index + 1;
        if (questions != null && questions.size() > 1) {
            sequenceText.setVisibility(View.VISIBLE);
            String str = position + "/" + questions.size();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(str);
            // Example: position 3 of 12 gives "3/12". The first span covers offsets 0 to 2 ("3/")
            // at size 60, and the second covers 2 to 4 ("12") at size 40.
            ssb.setSpan(new AbsoluteSizeSpan(60), 0, (position + "").length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(40), (position + "").length() + 1, str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sequenceText.setText(ssb);
        } else {
            sequenceText.setVisibility(View.GONE);
        }
        // The heart is shown only in analysis mode, for a subjective question without children,
        // whose answer the teacher recommended.
        if (isAnalysis && !currentQuestion.hasChildQuestions() && !currentQuestion.isObjective() && answer != null
                && answer.isTeacherRecommend()) {
            redHeartView.setVisibility(View.VISIBLE);
        } else {
            redHeartView.setVisibility(View.GONE);
        }
        // The rating appears only for subjective questions with an evaluation above zero. A null
        // answer hides both the heart and the rating.
        if (isAnalysis && !currentQuestion.isObjective() && answer != null && answer.getTeacherEvaluation() > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(answer.getTeacherEvaluation());
        } else {
            ratingBar.setVisibility(View.GONE);
        }

    }

    // Intentionally empty.
    public static void noOp() {
    }

    /**
     * 刷新数据
     */
    public abstract void refreshData();

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is the new page index. The answer for the header is looked up by that question's
        // theme id.
        currentQuestion = questions.get(arg0);
        updateQuestionHeader(arg0, userAnswers.get(currentQuestion.getThemeId()));
        if (pagerAdapter != null) {
            pagerAdapter.clearFocus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the question under the same key that initContent reads from the intent.
        outState.putParcelable("classroommessage", question);
        super.onSaveInstanceState(outState);
    }

    /**
     * Subclass hook, called at the end of initContent after the adapter is attached.
     */
    abstract void loadData();

    @Override
    protected void onDestroy() {
        // Guarded because pagerAdapter is only assigned in initContent.
        if (pagerAdapter != null) {
            pagerAdapter.cancelImageLoads();
        }
        super.onDestroy();
    }
}
