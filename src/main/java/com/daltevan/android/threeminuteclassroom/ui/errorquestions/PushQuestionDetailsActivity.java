/*
 * Detail pager for a pushed error-question work received through the intent, opened at the
 * selected index. initContent first walks the questions and uses applyAnswer to copy each stored
 * answer's text into its question. Along the way it drops objective answers from the work's map
 * and marks answered subjective child questions in the adapter's selected ids. It then keeps only
 * answers that carry content and writes that map back into the work. Finally it draws the header
 * for the selected question and attaches the adapter with the work's map; each later page change
 * redraws the header through onPageSelected.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.content.Intent;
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
import com.daltevan.android.threeminuteclassroom.model.PushErrorQuestionWork;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.PushDetailBackListener;

/**
 * 推送题详情
 */
public class PushQuestionDetailsActivity extends CheckUserLoginStatusAct implements
        OnPageChangeListener {
    /**
     * Zero-based index chosen on the list screen; the pager opens on it, so it must be within the
     * range of questions.
     */
    private int selectedIndex;
    private ExaminationQuestion currentQuestion;
    private List<ExaminationQuestion> questions;
    /**
     * Keyed by theme id; replaced by the filtered map when any entry qualifies.
     */
    private Map<Long, UserAnswer> userAnswers;
    private TextView sequenceText;
    private RatingBar ratingBar;
    private View redHeartView;
    private ViewPager viewPager;
    private PushErrorQuestionWork work;
    private QuestionViewPagerAdapter pagerAdapter;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        work = (PushErrorQuestionWork) intent.getSerializableExtra("push_error_question_work");
        selectedIndex = intent.getIntExtra("selected_index", 0);

        setContentView(R.layout.question_detail_base);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        questions = work.getThemes();
        userAnswers = work.getUserAnswerMap();
        currentQuestion = questions.get(selectedIndex);
        pagerAdapter = new QuestionViewPagerAdapter(this, questions, true, 0);

        // Null entries in the question list are skipped.
        for (ExaminationQuestion eq : questions) {
            if (eq == null) {
                continue;
            }
            // A question with children is handled child by child. Each child gets its answer
            // applied, and a subjective child that has an answer also gets its theme id added to
            // the adapter's selected set. The parent itself receives no answer.
            if (eq.getChildQuestions() != null && eq.getChildQuestions().size() > 0) {
                for (ExaminationQuestion promotionQuestion : eq.getChildQuestions()) {
                    applyAnswer(promotionQuestion,
                            userAnswers.get(promotionQuestion.getThemeId()));
                    if (userAnswers != null && userAnswers.containsKey(promotionQuestion.getThemeId())
                            && !promotionQuestion.isObjective()) {
                        pagerAdapter.getSelectedIds().add(promotionQuestion.getThemeId());
                    }
                }
            } else {
                // A top-level question gets an answer only when the work's map holds its theme id.
                if (work.getUserAnswerMap().containsKey(eq.getThemeId())) {
                    applyAnswer(eq, userAnswers.get(eq.getThemeId()));
                }
            }

        }

        // Same content filter as the practice screen, except that a teacher recommendation on its
        // own is not a reason to keep an entry. If nothing qualifies, the unfiltered map is kept
        // and the work is left unchanged.
        HashMap<Long, UserAnswer> temAnswers = new HashMap<Long, UserAnswer>();
        for (Map.Entry<Long, UserAnswer> entry : userAnswers.entrySet()) {
            UserAnswer answer = entry.getValue();
            if (answer.getImagePaths() != null && answer.getImagePaths().size() > 0
                    || !StringUtils.isEmpty(new String[] { answer.getTextContent() })
                    || answer.getImageUrls() != null && answer.getImageUrls().size() > 0
                    || !StringUtils.isEmpty(new String[] { answer.getTeacherReply() }) || answer.getEssenceTimes() > 0
                    || answer.getTeacherEvaluation() != 0) {
                temAnswers.put(entry.getKey(), entry.getValue());
            }
        }

        if (temAnswers.size() > 0) {
            userAnswers = temAnswers;
            // Written back so that the adapter, which is given work.getUserAnswerMap() below, sees
            // the filtered entries.
            work.setUserAnswerMap(userAnswers);
        }

        LinearLayout titleBackLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        titleBackLayer.setVisibility(View.VISIBLE);
        TextView titleLeftText = (TextView) findViewById(R.id.title_left_textview);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(R.string.push_question_details);

        redHeartView = findViewById(R.id.question_red_heart);
        ratingBar = (RatingBar) findViewById(R.id.question_rating);
        sequenceText = (TextView) findViewById(R.id.question_sequence);
        viewPager = (ViewPager) findViewById(R.id.question_viewpager);

        titleBackLayer.setOnClickListener(new PushDetailBackListener(this));
        // The header is drawn directly for the opening page. The page-change listener is attached
        // only after setCurrentItem, so that call does not reach onPageSelected.
        updateQuestionHeader(selectedIndex, userAnswers.get(currentQuestion.getThemeId()));
        pagerAdapter.setUserAnswers(work.getUserAnswerMap());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedIndex);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * A null answer leaves the question untouched. Otherwise the answer text is set on the
     * question before init runs. For objective questions, the entry is then removed from the
     * work's answer map.
     */
    private void applyAnswer(ExaminationQuestion promotionQuestion, UserAnswer answer) {
        if (answer != null) {
            promotionQuestion.setUserAnswer(answer.getTextContent());
            promotionQuestion.init();
            if (promotionQuestion.isObjective()) {
                work.getUserAnswerMap().remove(promotionQuestion.getThemeId());
            }
        }
    }

    private void updateQuestionHeader(int index, UserAnswer answer) {
        // Unlike the practice screen, the counter is always shown here. A null list still renders
        // a count, for example "1/0".
        int count = questions == null ? 0 : questions.size();
        int position = index + 1;
        String str = position + "/" + count;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        // Example: index 0 of 5 gives "1/5", with "1/" at size 60 and "5" at size 40.
        ssb.setSpan(new AbsoluteSizeSpan(60), 0, (position + "").length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(40), (position + "").length() + 1, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sequenceText.setText(ssb);

        // Here the heart depends on an essence count above zero, not on a teacher recommendation.
        if (!currentQuestion.hasChildQuestions() && !currentQuestion.isObjective() && answer != null
                && answer.getEssenceTimes() > 0) {
            redHeartView.setVisibility(View.VISIBLE);
        } else {
            redHeartView.setVisibility(View.GONE);
        }
        // The rating is shown only for subjective questions whose evaluation is above zero.
        if (!currentQuestion.isObjective() && answer != null && answer.getTeacherEvaluation() > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(answer.getTeacherEvaluation());
        } else {
            ratingBar.setVisibility(View.GONE);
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
        // Moves the current question before the header reads it.
        currentQuestion = questions.get(arg0);
        updateQuestionHeader(arg0, userAnswers.get(currentQuestion.getThemeId()));
        if (pagerAdapter != null) {
            pagerAdapter.clearFocus();
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because pagerAdapter is only assigned in initContent.
        if (pagerAdapter != null) {
            pagerAdapter.cancelImageLoads();
        }
        super.onDestroy();
    }
}
