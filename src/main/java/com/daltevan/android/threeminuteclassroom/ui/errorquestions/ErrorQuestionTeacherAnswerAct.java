/*
 * Loads a teacher's answer on a background thread if there is a network, and stores it in
 * saveResult. It then fills the screen through the static helpers, which the unnamed threads,
 * listeners and TeacherAnswerHandler use to reach the activity's private state. The voice note
 * plays through a bound SoundRecordAndPlayService; the first tap binds it, and onDestroy stops
 * playback and unbinds. The rating popup, the complaint dialog and the asking screen are all
 * driven from the one onClick.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionTeacherAnswer;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.model.MinclassInteractionMessage;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import unnamed.AnswerSaveThread;
import unnamed.AnswerSubmitThread;
import unnamed.ComplainDialogListener;
import unnamed.DetailsClickListener;
import unnamed.DialogConfirmListener;
import unnamed.ComplainCancelListener;
import unnamed.ErrorQuestionManager;
import unnamed.ImageLoader;
import unnamed.NetworkUtils;
import unnamed.PlayListener;
import unnamed.PopupDismissListener;
import unnamed.RecordCountdownTimer;
import unnamed.SoundErrorCallback;
import unnamed.SoundPlayCallback;
import unnamed.SoundRecordBinder;
import unnamed.TeacherAnswerServiceConnection;
import unnamed.SoundStartCallback;
import unnamed.StringUtils;
import unnamed.TeacherAnswerHandler;
import unnamed.TeacherAnswerLoadThread;

/**
 * A teacher's answer to one error question: the teacher, the answer messages with their voice
 * note, a like for the answer, a complaint about it, and the way on to the talk with the teacher.
 * Started with the question as "error_question_record".
 */
public class ErrorQuestionTeacherAnswerAct extends CheckUserLoginStatusAct implements View.OnClickListener {

	/**
	 * Read from the intent extra; both the complaint and the asking screen use it.
	 */
	private ErrorQuestionEnhancementRecord record;
	/**
	 * The loaded teacher answer, not a save result; null until the load thread sets it, and
	 * showAnswer needs it non-null.
	 */
	private ErrorQuestionTeacherAnswer saveResult;
	/**
	 * Receives numbered messages from the worker threads and from loadAnswer, so UI changes run on
	 * the main thread.
	 */
	private Handler handler = new TeacherAnswerHandler(this);
	/**
	 * Starts as the first reason every time the dialog opens; the dialog's choice listener updates
	 * it.
	 */
	private String complainReason;
	private boolean complainSuccess;
	/**
	 * True while a rating save thread runs; it blocks a second save from repeated taps.
	 */
	private boolean favouriting;
	private boolean saving;
	/**
	 * Null until the service connection supplies it; playback needs it.
	 */
	private SoundRecordBinder soundBinder;
	/**
	 * Non-null once a bind was requested, which is how onDestroy knows to unbind.
	 */
	private TeacherAnswerServiceConnection soundConnection;
	private SoundPlayCallback soundStartCallback = new SoundStartCallback(this);
	private PlayListener soundErrorCallback = new SoundErrorCallback(this);
	private CountDownTimer playTimer;
	/**
	 * Stays null when the answer has no voice message; the play button is then hidden and taps on
	 * it do nothing.
	 */
	private String soundUrl;
	private long soundDuration;
	private PopupWindow favouriteDialog;

	private View answerContent;
	private View reloadView;
	private View reloadTip;
	private TextView noNetworkText;
	private Button complainButton;
	private TextView teacherText;
	private LinearLayout messagesLayout;
	private Button playButton;
	private ProgressBar playLoading;
	private TextView timeText;
	private Button favouriteButton;

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.teacher_answer_layout);
		record = getIntent().getParcelableExtra("error_question_record");
		findViewById(R.id.title_back_layer).setOnClickListener(this);
		answerContent = findViewById(R.id.teacher_answer_content_ll);
		reloadView = findViewById(R.id.teacher_answer_reload_ll);
		reloadTip = findViewById(R.id.teacher_answer_reload_tip_tv);
		noNetworkText = (TextView) findViewById(R.id.teacher_answer_no_network_tv);
		complainButton = (Button) findViewById(R.id.teacher_answer_complain_btn);
		teacherText = (TextView) findViewById(R.id.teacher_answer_teacher_tv);
		messagesLayout = (LinearLayout) findViewById(R.id.teacher_answer_messages_ll);
		playButton = (Button) findViewById(R.id.teacher_answer_play_btn);
		playLoading = (ProgressBar) findViewById(R.id.teacher_answer_play_loading_pb);
		timeText = (TextView) findViewById(R.id.teacher_answer_play_time_tv);
		favouriteButton = (Button) findViewById(R.id.teacher_answer_favourite_btn);
		reloadView.setOnClickListener(this);
		complainButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		favouriteButton.setOnClickListener(this);
		findViewById(R.id.teacher_answer_ask_btn).setOnClickListener(this);
		// The load starts at once on creation; the reload view calls the same method.
		loadAnswer();
	}

	private void loadAnswer() {
		if (NetworkUtils.isNetworkAvailable()) {
			showProgressDialog2(R.string.loading_text);
			new TeacherAnswerLoadThread(this).start();
		} else {
			// Without a network no thread starts; message 3 goes to the handler instead, and the
			// handler decides what to show.
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_back_layer) {
			onBackPressed();
		} else if (id == R.id.teacher_answer_reload_ll) {
			loadAnswer();
		} else if (id == R.id.teacher_answer_complain_btn) {
			// Matches the item checked at index 0, so confirming without a new choice sends the
			// first reason.
			complainReason = getString(R.string.complain_one);
			new AlertDialog.Builder(this, dialogTheme)
					.setTitle(R.string.my_complain)
					.setSingleChoiceItems(new String[] { getString(R.string.complain_one),
							getString(R.string.complain_two), getString(R.string.complain_three) }, 0,
							new ComplainDialogListener(this))
					.setPositiveButton(android.R.string.ok, new DialogConfirmListener(this, record.getErrorRecordId()))
					.setNegativeButton(android.R.string.cancel, new ComplainCancelListener(this))
					.show();
		} else if (id == R.id.teacher_answer_play_btn) {
			if (soundUrl != null) {
				playLoading.setVisibility(View.VISIBLE);
				// With a binder from an earlier tap, playback starts directly; the loading spinner
				// is already showing.
				if (soundBinder != null) {
					startPlayback(this);
				} else {
					// Otherwise the service is bound through a new connection, which onDestroy
					// unbinds.
					soundConnection = new TeacherAnswerServiceConnection(this);
					bindService(new Intent(this, SoundRecordAndPlayService.class), soundConnection,
							Context.BIND_AUTO_CREATE);
				}
			}
		} else if (id == R.id.teacher_answer_favourite_btn) {
			// the rating popup: praise 4, average 2, dislike 1, as the class play screen rates
			View rating = getLayoutInflater().inflate(R.layout.class_play_popwindow_layout, null);
			int[] rows = { R.id.famous_teacher_class_play_popwindow_praise_tv,
					R.id.famous_teacher_class_play_popwindow_general_tv, R.id.famous_teacher_class_play_popwindow_dislike_tv };
			int[] values = { 4, 2, 1 };
			for (int i = 0; i < rows.length; i++) {
				// Each rating row carries its value in its tag and reports back to this same
				// onClick, into the branch below.
				rating.findViewById(rows[i]).setTag(values[i]);
				rating.findViewById(rows[i]).setOnClickListener(this);
			}
			// A new popup on every tap; the newest one replaces the reference that setFavouriting
			// dismisses.
			favouriteDialog = new PopupWindow(rating, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			favouriteDialog.setOnDismissListener(new PopupDismissListener(this));
			favouriteDialog.showAsDropDown(v);
		} else if (id == R.id.famous_teacher_class_play_popwindow_praise_tv
				|| id == R.id.famous_teacher_class_play_popwindow_general_tv
				|| id == R.id.famous_teacher_class_play_popwindow_dislike_tv) {
			if (!favouriting) {
				favouriting = true;
				// The tag holds the value set when the popup was built: 4, 2 or 1.
				new AnswerSaveThread(this, (Integer) v.getTag()).start();
			}
		} else if (id == R.id.teacher_answer_ask_btn) {
			Intent intent = new Intent(this, ChatingMoreAskAct.class);
			// The cast picks putExtra's Parcelable overload, matching the getParcelableExtra read
			// in initContent.
			intent.putExtra("error_question_record", (Parcelable) record);
			intent.putExtra("subject_id", record.getSubjectId());
			startActivity(intent);
		}
	}

	/** Sends the complaint chosen in the dialog about the answer to the question recordId. */
	public final void submitComplain(long recordId) {
		// Runs on its own thread; the result returns through setComplainResult and the handler.
		new AnswerSubmitThread(this, recordId).start();
	}

	@Override
	protected void onDestroy() {
		if (playTimer != null) {
			// Cancelled first, so no countdown tick touches the views after the activity is gone.
			playTimer.cancel();
		}
		if (soundConnection != null) {
			if (soundBinder != null) {
				// Playback is stopped before unbinding, because unbinding alone may leave the
				// service playing if it is still started.
				soundBinder.stopPlaying();
			}
			unbindService(soundConnection);
		}
		super.onDestroy();
	}

	/** Shows the loaded answer: teacher, messages, the first voice note, the pictures and the like state. */
	public static void showAnswer(ErrorQuestionTeacherAnswerAct a) {
		ErrorQuestionTeacherAnswer answer = a.saveResult;
		if (answer.getTeacher() != null) {
			a.teacherText.setText(answer.getTeacher().getRealName() + a.getString(R.string.teacher_solve_message));
		}
		// Old views and the previous sound are cleared, so a reload rebuilds the list instead of
		// appending to it.
		a.messagesLayout.removeAllViews();
		a.soundUrl = null;
		List<MinclassInteractionMessage> messages = answer.getTeacherSolveMessages();
		List<String> pictures = new ArrayList<String>();
		if (messages != null) {
			for (InteractionMessage message : messages) {
				if (message.getContentText() != null && message.getContentText().length() > 0) {
					TextView text = new TextView(a);
					text.setTextColor(0xFF212121);
					text.setText(message.getContentText());
					a.messagesLayout.addView(text);
				}
				// Only the first resource-type-3 message with a file path supplies the voice note;
				// later ones skip this branch and, not being type 2 or 6, are not shown at all.
				if (a.soundUrl == null && message.getResourceType() == 3 && message.getFilePath() != null) {
					a.soundUrl = StringUtils.toFileUrl(message.getFilePath());
					a.soundDuration = message.getResourceLength();
				} else if (message.getResourceType() == 2 || message.getResourceType() == 6) {
					// Resource types 2 and 6 are collected as pictures and shown after all the
					// text.
					pictures.add(message.getFilePath());
				}
			}
		}
		// One shared array, so each picture's click listener gets the full list plus its own index
		// i.
		String[] urls = pictures.toArray(new String[0]);
		for (int i = 0; i < urls.length; i++) {
			ImageView picture = new ImageView(a);
			picture.setOnClickListener(new DetailsClickListener(a, urls, i));
			a.messagesLayout.addView(picture);
			// Shows the default picture while loading and the fail icon if loading fails.
			ImageLoader.getInstance(a).display(picture, urls[i], R.drawable.default_picture, R.drawable.load_fail_icon);
		}
		// Play button and duration appear only when a voice note was found.
		a.playButton.setVisibility(a.soundUrl == null ? View.GONE : View.VISIBLE);
		a.timeText.setText(a.soundUrl == null ? "" : SoundRecordAndPlayService.formatDuration(a.soundDuration));
		updateFavouriteState(a);
	}

	/** The like button shows whether the user already liked the answer's course. */
	public static void updateFavouriteState(ErrorQuestionTeacherAnswerAct a) {
		FamousTeacherClassInformation course = getAnswerModel(a);
		a.favouriteButton.setVisibility(course == null ? View.GONE : View.VISIBLE);
		if (course != null) {
			// Enabled only while the course's evaluate status is 0; any stored rating disables it.
			a.favouriteButton.setEnabled(course.getEvaluateStatus() == 0);
		}
	}

	public static void startPlayback(ErrorQuestionTeacherAnswerAct a) {
		// Cancels any earlier countdown, so two timers never update timeText at once.
		if (a.playTimer != null) {
			a.playTimer.cancel();
		}
		a.playTimer = new RecordCountdownTimer(a, a.soundDuration);
		// Needs a non-null binder; onClick calls this only after the binder exists.
		a.soundBinder.startPlaying(a.soundUrl);
	}

	public static void hidePlayLoading(ErrorQuestionTeacherAnswerAct a) {
		a.playLoading.setVisibility(View.GONE);
	}

	public static void showPlayingViews(ErrorQuestionTeacherAnswerAct a) {
		a.playButton.setEnabled(false);
	}

	public static void onCountdownFinish(ErrorQuestionTeacherAnswerAct a) {
		a.playButton.setEnabled(true);
		// Resets the label to the full duration for the next play.
		a.timeText.setText(SoundRecordAndPlayService.formatDuration(a.soundDuration));
	}

	/** The rating popup closed: the like button shows the stored rating again. */
	public static void onPopupDismissed(ErrorQuestionTeacherAnswerAct a) {
		updateFavouriteState(a);
	}

	public static View getAnswerContent(ErrorQuestionTeacherAnswerAct a) { return a.answerContent; }
	/**
	 * getAnswerController and getBackend return the same ErrorQuestionManager singleton.
	 */
	public static ErrorQuestionManager getAnswerController(ErrorQuestionTeacherAnswerAct a) { return ErrorQuestionManager.getInstance(); }
	public static ErrorQuestionManager getBackend(ErrorQuestionTeacherAnswerAct a) { return ErrorQuestionManager.getInstance(); }
	/** The answering teacher's id, the one the complaint is about. */
	public static long getAnswerId(ErrorQuestionTeacherAnswerAct a) {
		// 0 until the answer has loaded, or when it names no teacher.
		return a.saveResult != null && a.saveResult.getTeacher() != null ? a.saveResult.getTeacher().getUserId() : 0L;
	}
	/** The teacher's course that answers the question (null when the answer has none). */
	public static FamousTeacherClassInformation getAnswerModel(ErrorQuestionTeacherAnswerAct a) {
		return a.saveResult == null ? null : a.saveResult.getSolveClass();
	}
	public static Button getComplainButton(ErrorQuestionTeacherAnswerAct a) { return a.complainButton; }
	public static String getComplainReason(ErrorQuestionTeacherAnswerAct a) { return a.complainReason; }
	public static void setComplainReason(ErrorQuestionTeacherAnswerAct a, String reason) { a.complainReason = reason; }
	public static void setComplainResult(ErrorQuestionTeacherAnswerAct a, boolean success) { a.complainSuccess = success; }
	public static boolean isComplainSuccess(ErrorQuestionTeacherAnswerAct a) { return a.complainSuccess; }
	public static PopupWindow getFavouriteDialog(ErrorQuestionTeacherAnswerAct a) { return a.favouriteDialog; }
	public static void setFavouriting(ErrorQuestionTeacherAnswerAct a, boolean value) {
		a.favouriting = value;
		// Clearing the flag also closes the rating popup, so a finished save leaves no popup open.
		if (!value && a.favouriteDialog != null) {
			a.favouriteDialog.dismiss();
		}
	}
	public static void setSaving(ErrorQuestionTeacherAnswerAct a, boolean value) { a.saving = value; }
	public static Handler getHandler(ErrorQuestionTeacherAnswerAct a) { return a.handler; }
	public static TextView getNoNetworkText(ErrorQuestionTeacherAnswerAct a) { return a.noNetworkText; }
	public static View getReloadTip(ErrorQuestionTeacherAnswerAct a) { return a.reloadTip; }
	public static View getReloadView(ErrorQuestionTeacherAnswerAct a) { return a.reloadView; }
	public static CountDownTimer getPlayTimer(ErrorQuestionTeacherAnswerAct a) { return a.playTimer; }
	public static TextView getTimeText(ErrorQuestionTeacherAnswerAct a) { return a.timeText; }
	public static ErrorQuestionEnhancementRecord getRequestParams(ErrorQuestionTeacherAnswerAct a) { return a.record; }
	/**
	 * Reads the user from the LosApp singleton, not from this activity.
	 */
	public static User getSessionInfo(ErrorQuestionTeacherAnswerAct a) { return LosApp.getInstance().getUser(); }
	public static ErrorQuestionTeacherAnswer getSaveResult(ErrorQuestionTeacherAnswerAct a) { return a.saveResult; }
	public static void setSaveResult(ErrorQuestionTeacherAnswerAct a, ErrorQuestionTeacherAnswer result) { a.saveResult = result; }
	public static SoundRecordBinder getSoundBinder(ErrorQuestionTeacherAnswerAct a) { return a.soundBinder; }
	public static void setSoundBinder(ErrorQuestionTeacherAnswerAct a, SoundRecordBinder binder) { a.soundBinder = binder; }
	public static SoundPlayCallback getSoundStartCallback(ErrorQuestionTeacherAnswerAct a) { return a.soundStartCallback; }
	public static PlayListener getSoundErrorCallback(ErrorQuestionTeacherAnswerAct a) { return a.soundErrorCallback; }
}
