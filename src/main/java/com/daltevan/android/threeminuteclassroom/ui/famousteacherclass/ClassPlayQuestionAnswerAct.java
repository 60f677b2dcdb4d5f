/*
 * Lets the user answer a homework's questions in a ViewPager, one page per question, with a "n of
 * total" position text above it. The answers live in the Homework's user-answer map, and the
 * adapter is given that same map. saveAnswer writes one question's answer into the map.
 * submitAnswers writes all of them and hands the homework to HomeworkSubmitThread. saveAndExit
 * runs ClassPlaySaveAnswersTask, whose result comes back through renderQuestions. The saving and
 * submitting flags make the back key do nothing while either job runs, and helper classes reach
 * the private state through the static accessors.
 */
package com.daltevan.android.threeminuteclassroom.ui.famousteacherclass;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;
import com.daltevan.android.threeminuteclassroom.model.Homework;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassPlayDismissDialogListener;
import unnamed.ClassPlayFinishDialogListener;
import unnamed.ClassPlayNoOpDialogListener;
import unnamed.ClassPlayQuestionAnswerEmptyListener;
import unnamed.ClassPlayQuestionAnswerHandler;
import unnamed.ClassPlayQuestionAnswerListener;
import unnamed.ClassPlayQuestionAnswerSubmitClickListener;
import unnamed.ClassPlayQuestionAnswerTimeListener;
import unnamed.ClassPlaySaveAnswersTask;
import unnamed.HomeworkSubmitThread;
import unnamed.ProgressListener;

/**
 * Answers the questions of a class's homework (the "homework" extra, opened at "position") page by
 * page; the answers are kept in the homework's answer map and submitted together.
 */
public class ClassPlayQuestionAnswerAct extends ClassPlayQuestionDetailBaseAct implements ViewPager.OnPageChangeListener {
	public Context						context				= this;
	public Handler						handler				= new ClassPlayQuestionAnswerHandler(this);
	/** The homework being answered; its answer map holds the answers. */
	public Homework						answerManager;
	/**
	 * Filled once in initContent from the homework's themes; the adapter, the submit loop and
	 * getSelectedIndex all index into this list.
	 */
	public List<ExaminationQuestion>	questions			= new ArrayList<ExaminationQuestion>();
	public QuestionViewPagerAdapter		adapter;
	/** The id the time listener last handed over. */
	public long							selectedTime;

	private ViewPager					viewPager;
	private TextView					positionText;
	private View						progressView;
	private TextView					statusView;
	/**
	 * Read and written only through getImagePath and setImagePath.
	 */
	private String						imagePath;
	/**
	 * Set by saveAndExit and cleared by renderQuestions.
	 */
	private boolean						saving;
	/**
	 * Set by submitAnswers; in this class only resetSubmitting clears it.
	 */
	private boolean						submitting;
	/**
	 * Set by saveAndExit and never cleared here, so once it is set every later renderQuestions
	 * closes the screen.
	 */
	private boolean						exitAfterSave;

	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.class_play_question_answer_layout);
		viewPager = (ViewPager) findViewById(R.id.practice_question_viewpager);
		positionText = (TextView) findViewById(R.id.question_position_textview);
		progressView = findViewById(R.id.class_play_question_answer_progress_ll);
		statusView = (TextView) findViewById(R.id.class_play_question_answer_status_tv);
		initTitle(R.string.after_class_execrise_text, R.string.submit_text);

		answerManager = getIntent().getParcelableExtra("homework");
		// A missing extra gives a new Homework, so the calls below have an object to read from.
		if (answerManager == null) {
			answerManager = new Homework();
		}
		questions.addAll(answerManager.getThemes());
		// The submitted-detail screen builds the same adapter with true as the third argument.
		adapter = new QuestionViewPagerAdapter(this, questions, false, 0);
		adapter.setUserAnswers(answerManager.getUserAnswerMap());
		adapter.setListeners(new ClassPlayQuestionAnswerTimeListener(this), new ClassPlayQuestionAnswerEmptyListener(this),
				new ClassPlayQuestionAnswerListener(this));
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// With position 0 the pager's current item doesn't change, so no page-selected callback
		// arrives; calling onPageSelected directly fills the position text in every case.
		int position = getIntent().getIntExtra("position", 0);
		viewPager.setCurrentItem(position);
		onPageSelected(position);
	}

	/** The title's submit text. */
	@Override
	public void onTitleRightClick() {
		// The listener is run directly with a null view rather than through a tap on a view.
		new ClassPlayQuestionAnswerSubmitClickListener(this).onClick(null);
	}

	/** Leaving asks whether to keep the answers given so far. */
	@Override
	public void onBackPressed() {
		// While a save or submit runs, the back key neither shows the dialog nor leaves the
		// screen.
		if (saving || submitting) {
			return;
		}
		new AlertDialog.Builder(this).setTitle(R.string.warm_prompt_text).setMessage(R.string.answer_save_content)
				.setPositiveButton(R.string.confirm_text, new ClassPlayDismissDialogListener(this))
				.setNeutralButton(R.string.cancel_text, new ClassPlayNoOpDialogListener(this))
				.setNegativeButton(R.string.no_text, new ClassPlayFinishDialogListener(this)).show();
	}

	/** Shows the saved answers again; after saveAndExit the screen closes. */
	public final void renderQuestions(Homework homework) {
		// Cleared before finish so that isSaving and the back key work again if the screen stays
		// open.
		saving = false;
		adapter.setUserAnswers(homework.getUserAnswerMap());
		adapter.notifyDataSetChanged();
		if (exitAfterSave) {
			finish();
		}
	}

	/** The homework counts as answered once it is submitted. */
	public final void refreshAnswerState() {
		statusView.setText(R.string.submit_question_success);
	}

	public final void finishSaving() {
		progressView.setVisibility(View.GONE);
	}

	/** The index of the first answered question, or -1 when none is answered. */
	public final int getSelectedIndex() {
		for (int i = 0; i < questions.size(); i++) {
			ExaminationQuestion question = questions.get(i);
			// A question counts when it reports itself fully answered or the map already holds an
			// entry under its theme id; questions [unanswered, answered, answered] give 1.
			if (question.isAllAnswered() || answerManager.getUserAnswerMap().containsKey(question.getThemeId())) {
				return i;
			}
		}
		return -1;
	}

	/** Keeps the question's typed or chosen answer in the homework's answer map. */
	public static void saveAnswer(ClassPlayQuestionAnswerAct act, ExaminationQuestion question) {
		// Questions that are not fully answered are skipped, so any answer already in the map for
		// them stays as it was.
		if (!question.isAllAnswered()) {
			return;
		}
		UserAnswer answer = act.answerManager.getUserAnswerMap().get(question.getThemeId());
		// A new UserAnswer gets its question and user ids once; an existing one keeps its ids and
		// only its text is replaced.
		if (answer == null) {
			answer = new UserAnswer();
			UserAnswer.setQuestionId(answer, question.getThemeId());
			UserAnswer.setUserId(answer, act.getUserIdOfApp());
		}
		UserAnswer.setTextContent(answer, question.getUserAnswer());
		// Keyed by theme id, so each question holds at most one answer; the put also runs for an
		// existing entry.
		act.answerManager.getUserAnswerMap().put(question.getThemeId(), answer);
	}

	/** Keeps the answers, then submits the homework off the main thread. */
	public static void submitAnswers(ClassPlayQuestionAnswerAct act) {
		// Set before the work starts so the back key is ignored from here on.
		act.submitting = true;
		for (ExaminationQuestion question : act.questions) {
			saveAnswer(act, question);
		}
		act.progressView.setVisibility(View.VISIBLE);
		act.statusView.setText(R.string.answer_save_content);
		// The thread gets the same homework whose map the loop above has just filled.
		new HomeworkSubmitThread(act, act.answerManager).start();
	}

	/** Keeps the answers given so far and closes the screen. */
	public static void saveAndExit(ClassPlayQuestionAnswerAct act) {
		// Both flags are set before the task starts: saving blocks the back key, and exitAfterSave
		// makes renderQuestions close the screen.
		act.saving = true;
		act.exitAfterSave = true;
		new ClassPlaySaveAnswersTask(act).execute();
	}

	public static boolean isSaving(ClassPlayQuestionAnswerAct act) {
		return act.saving || act.submitting;
	}

	/**
	 * Always returns false.
	 */
	public static boolean resetSubmitting(ClassPlayQuestionAnswerAct act) {
		act.submitting = false;
		return false;
	}

	public static void setViewVisibility(View view, int visibility) {
		view.setVisibility(visibility);
	}

	public static View getProgressView(ClassPlayQuestionAnswerAct act) {
		return act.progressView;
	}

	public static TextView getStatusView(ClassPlayQuestionAnswerAct act) {
		return act.statusView;
	}

	public static ProgressListener getProgressHolder(ClassPlayQuestionAnswerAct act) {
		return act.callback;
	}

	public static String getImagePath(ClassPlayQuestionAnswerAct act) {
		return act.imagePath;
	}

	public static String setImagePath(ClassPlayQuestionAnswerAct act, String imagePath) {
		act.imagePath = imagePath;
		return imagePath;
	}

	private long getUserIdOfApp() {
		// Read from the application singleton when an answer is first created in saveAnswer.
		return com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication.getInstance().getUserId();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int page) {
		// page is zero-based, so page 2 of 5 questions shows 3 and 5 in the sequence string.
		positionText.setText(getString(R.string.question_Sequence_text, page + 1, questions.size()));
	}
}
