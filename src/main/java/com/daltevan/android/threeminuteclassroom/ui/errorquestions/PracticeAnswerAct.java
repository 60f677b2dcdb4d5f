/*
 * Answers a set of practice questions one pager page at a time, or shows them read-only in
 * analysis mode. initContent fills questions from the intent and rebuilds userAnswers with Long
 * keys. It then gives the pager adapter both the questions and that answer map, together with a
 * timer listener and an answer-removed listener. onPageSelected keeps currentIndex and the
 * position text in step with the pager. The submit button counts the unanswered questions, then
 * confirms through ConfirmDialogClickListener. saveAnswer stores an objective answer with its
 * correctness and sends each fully answered top-level question to ErrorQuestionManager as a Record
 * for this subject.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.Record;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnswerRemovedListener;
import unnamed.ConfirmDialogClickListener;
import unnamed.ErrorQuestionManager;
import unnamed.PracticeAnswerLoadTask;
import unnamed.SubmitAnswersClickListener;
import unnamed.TimerTickListener;

/**
 * 练习答题界面: answers a practice set (the "examination_question_list" extra, or the single question
 * of "classroommessage") page by page; "is_analysis" shows the answers read-only, with the answers
 * of "map_answer". Submitting asks about unanswered questions first, then saves every answer and
 * sends each question's answers to the server for marking.
 */
public class PracticeAnswerAct extends CheckUserLoginStatusAct implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Keyed by each question's theme id; the pager adapter is handed this same map object.
     */
    public Map<Long, UserAnswer> userAnswers = new HashMap<Long, UserAnswer>();
    /**
     * Questions in pager order; currentIndex indexes into this list.
     */
    public List<ExaminationQuestion> questions = new ArrayList<ExaminationQuestion>();
    public QuestionViewPagerAdapter adapter;
    /** Set by the time listener when a question's answer bar is used. */
    public long startTime;

    private ViewPager viewPager;
    private TextView titleText;
    private TextView positionText;
    /**
     * Only onPageSelected updates this, so it always matches the last selected page.
     */
    private int currentIndex;
    private boolean isAnalysis;
    private int subjectId;

    @SuppressWarnings("unchecked")
    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.error_question_train_layout);
        viewPager = (ViewPager) findViewById(R.id.practice_question_viewpager);
        positionText = (TextView) findViewById(R.id.question_position_textview);
        LinearLayout backLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        backLayer.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_left_textview);
        titleText.setText(R.string.conquer_train_text);
        TextView submitText = (TextView) findViewById(R.id.title_right_textview);

        Intent intent = getIntent();
        isAnalysis = intent.getBooleanExtra("is_analysis", false);
        // Falls back to subject 3 when the extra is absent; saveAnswer stamps this value on every
        // Record it sends.
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 3);
        Serializable list = intent.getSerializableExtra("examination_question_list");
        // A question list wins over the single parcelable question. With neither extra, questions
        // stays empty and getCurrentQuestion returns null.
        if (list != null) {
            questions.addAll((List<ExaminationQuestion>) list);
        } else {
            ExaminationQuestion question = intent.getParcelableExtra("classroommessage");
            if (question != null) {
                questions.add(question);
            }
        }
        Serializable answers = intent.getSerializableExtra("map_answer");
        if (answers != null) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) answers).entrySet()) {
                // Each key goes through String.valueOf and then Long.valueOf, so an Integer 12 or
                // a String "12" both become 12L; a non-numeric key throws NumberFormatException.
                userAnswers.put(Long.valueOf(String.valueOf(entry.getKey())), (UserAnswer) entry.getValue());
            }
        }

        // The submit button is shown and wired only when answering, never in analysis mode.
        if (!isAnalysis) {
            submitText.setVisibility(View.VISIBLE);
            submitText.setText(R.string.submit_text);
            submitText.setOnClickListener(this);
        }
        adapter = new QuestionViewPagerAdapter(this, questions, isAnalysis, 0);
        adapter.setUserAnswers(userAnswers);
        adapter.setListeners(new TimerTickListener(this), new AnswerRemovedListener(this));
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Called directly because setting the adapter doesn't report the first page, so
        // currentIndex and the position text are set before any swipe.
        onPageSelected(0);
    }

    public static void setTitleText(PracticeAnswerAct act, String text) {
        act.titleText.setText(text);
    }

    public static ExaminationQuestion getCurrentQuestion(PracticeAnswerAct act) {
        // Returns null for an empty set; otherwise returns the question on the page last selected.
        return act.questions.isEmpty() ? null : act.questions.get(act.currentIndex);
    }

    /**
     * Turns the pager to the given question.
     */
    public final void showQuestion(ExaminationQuestion question) {
        // The lookup uses indexOf, which relies on equals; a question that isn't in the list
        // leaves the pager where it is.
        int index = questions.indexOf(question);
        if (index >= 0) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * A new answer of the logged-in user to the question.
     */
    public static UserAnswer createUserAnswer(ExaminationQuestion question) {
        UserAnswer answer = new UserAnswer();
        // The user id comes from the application instance, and the question's theme id becomes the
        // answer's question id.
        answer.setUserId(ThreeMinuteClassroomApplication.getInstance().getUserId());
        answer.setQuestionId(question.getThemeId());
        return answer;
    }

    /**
     * Takes the typed answers into userAnswers, then saves every answer off the main thread.
     */
    public static void submitAnswers(PracticeAnswerAct act) {
        // Runs before the progress dialog and the save task, so the typed answers are already in
        // userAnswers when the task saves them.
        new SubmitAnswersClickListener(act).onClick(null);
        act.showProgressDialog2(R.string.saveing);
        new PracticeAnswerLoadTask(act).execute();
    }

    /**
     * Keeps the question's answer in userAnswers (a choice answer gets its letters and whether it
     * is right) and sends a whole question's answers to the server, which marks them.
     */
    public static void saveAnswer(PracticeAnswerAct act, ExaminationQuestion question) {
        // Only objective questions that are fully answered and have no child questions get stored
        // here. An existing answer is reused, otherwise a new one is created, and correctness is
        // stored as 1 or 0.
        if (question.isObjective() && question.isAllAnswered() && !question.hasChildQuestions()) {
            UserAnswer answer = act.userAnswers.get(question.getThemeId());
            if (answer == null) {
                answer = createUserAnswer(question);
            }
            answer.setTextContent(question.getUserAnswer());
            UserAnswer.setIsRight(answer, question.isAllCorrect() ? 1 : 0);
            act.userAnswers.put(question.getThemeId(), answer);
        }
        // A parent id of 0 marks a top-level question. Each such question is sent on its own as a
        // one-element list with a fresh Record for the user and subject.
        if (question.getParentId() == 0 && question.isAllAnswered()) {
            Record record = new Record();
            record.setUserId(ThreeMinuteClassroomApplication.getInstance().getUserId());
            record.setSubjectId(act.subjectId);
            record.resetOrigin();
            ErrorQuestionManager.getInstance().submitExaminationRecord(
                    Collections.singletonList(question), record, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_layer:
                onBackPressed();
                break;
            case R.id.title_right_textview:
                showSubmitDialog();
                break;
        }
    }

    /**
     * Asks first when some questions are unanswered.
     */
    private void showSubmitDialog() {
        // A question counts as unanswered only when it isn't answered on itself and has no entry
        // in userAnswers. For example, with 5 questions, 2 answered on the question and 1 found
        // only in the map, the count is 2.
        int uncompleteCount = 0;
        for (ExaminationQuestion question : questions) {
            if (!question.isAllAnswered() && !userAnswers.containsKey(question.getThemeId())) {
                uncompleteCount++;
            }
        }
        String message = uncompleteCount > 0
                ? getString(R.string.uncomplete_question_prompt_text, uncompleteCount)
                : getString(R.string.complete_question_submit_text);
        // Only the confirm button submits; the cancel button has a null listener, so it just
        // closes the dialog.
        new AlertDialog.Builder(this).setTitle("").setMessage(message)
                .setPositiveButton(R.string.confirm_text, new ConfirmDialogClickListener(this))
                .setNegativeButton(R.string.cancle_text, null).show();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        currentIndex = page;
        // The page index is shifted by one for display, so page 0 of 10 questions is passed as 1
        // and 10.
        positionText.setText(getString(R.string.question_Sequence_text, page + 1, questions.size()));
    }
}
