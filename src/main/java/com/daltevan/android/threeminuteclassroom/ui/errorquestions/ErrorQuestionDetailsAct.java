/*
 * Shows one error-question record and lets the student act on it. The launching intent supplies
 * the record, a DetailsFetchThread is started behind a progress dialog, and bindRecord fills the
 * screen from the record. A record without an examination question is shown as an image-only
 * record with its picture, comment, voice clip, own answers and one-to-one notes; otherwise the
 * question goes into a ViewPager with the teacher-corrected answers mapped onto it. The many
 * static accessors let the handler, callbacks, listeners and worker threads in the unnamed package
 * read and change this activity's private state, so fields such as record, histories, the upload
 * and delete flags and the sound player are shared with them. Child screens report back through
 * onActivityResult, which for most request codes updates the record, rebinds it and sets a result
 * intent for the list screen; the sound service is bound in onStart and unbound in onPause.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.ImageCropAndRotateAct;
import com.daltevan.android.common.activity.ImagePagerActivity;
import com.daltevan.android.common.model.ErrorQuestionRecord;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.common.model.User;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.common.widget.AutoWrapLayout;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;
import com.daltevan.android.threeminuteclassroom.model.ClassNote;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.model.MessageCount;
import com.daltevan.android.threeminuteclassroom.model.MinclassInteractionMessage;
import com.daltevan.android.threeminuteclassroom.model.OneToOneInfo;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectKnowledgeActivity;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AnswerRequestCallback;
import unnamed.ApiManager;
import unnamed.AppLog;
import unnamed.CancelDismissListener;
import unnamed.ConfirmDismissListener;
import unnamed.CorrectedQuestionAdapter;
import unnamed.DetailsDismissListener;
import unnamed.DetailsFetchThread;
import unnamed.DetailsMarkThread;
import unnamed.DetailsRequestCallback;
import unnamed.DetailsServiceConnection;
import unnamed.ErrorDetailsDismissClickListener;
import unnamed.DismissOnClickListener;
import unnamed.DisplayTextUtil;
import unnamed.EducationDictionary;
import unnamed.ErrorDetailsHandler;
import unnamed.ClassroomDbHelper;
import unnamed.ErrorQuestionManager;
import unnamed.QueueListener;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.ErrorRecordLoadCallback;
import unnamed.ExamCountDownTimer;
import unnamed.HtmlFormatter;
import unnamed.HtmlImageGetter;
import unnamed.HtmlTableHandler;
import unnamed.ImageLoader;
import unnamed.ErrorDetailsNoOpClickListener;
import unnamed.PicChoiceClickListener;
import unnamed.PicSourceChoiceListener;
import unnamed.ProgressCheckRunnable;
import unnamed.SaveAnswersThread;
import unnamed.SaveFirstHistoryListener;
import unnamed.SaveProgressRunnable;
import unnamed.SoundErrorListener;
import unnamed.PlayListener;
import unnamed.SoundPlayCallback;
import unnamed.SoundRecordBinder;
import unnamed.ErrorDetailsSoundStartListener;
import unnamed.TaskQueueManager;
import unnamed.ToastUtils;
import unnamed.UploadAnswerThread;
import unnamed.UploadThread;

/**
 * 错题详情
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class ErrorQuestionDetailsAct extends CheckUserLoginStatusAct implements View.OnClickListener, View.OnLongClickListener {

	// Set when the exercise button starts work and checked there so a second tap does nothing;
	// only clearExerciseFlag, called from a helper, resets it.
	private boolean exerciseInProgress;
	// First history of record type 3 found in bindRecord; its student answers are what the
	// question pager shows as the user's answers.
	private ErrorHistory teacherHistory;
	// Taken from the record only on the first bind, saved and restored across instance state, and
	// attached to the rebuilt record when an edit returns with request 101.
	private ArrayList<ErrorHistory> histories;
	// Read and written only through the static accessors, so its contents are owned by the helper
	// classes.
	private ArrayList<ErrorHistory> cachedHistories;
	private ExaminationQuestion question;
	// The record's getHomeosemyQuestion value, handed to PracticeAnswerAct when the practice row
	// is tapped.
	private ExaminationQuestion practiceQuestion;
	// When the ask row is tapped, its current time is persisted as the last request time and the
	// object itself is passed to ChatingMoreAskAct.
	private MessageCount askMessageCount;
	// Sent as NEW_ADD_MSG_COUNT to the ask screen and reset to zero right after that screen is
	// opened.
	private int newAskCount;
	private AlertDialog typeDialog;
	// Reached only through getPendingHistory and setPendingHistory, so helpers decide what it
	// holds.
	private ErrorHistory pendingHistory;
	private RelativeLayout secondTitleLayout;
	private ImageButton rightButton;
	private LinearLayout backLayer;
	private TextView leftTitleText;
	private TextView captureText;
	private TextView reviewTimesText;
	private TextView subjectNameText;
	private TextView questionTypeText;
	private TextView createTimeText;
	private TextView complainText;
	private TextView studentSoundTimeText;
	// Path and duration of the student's voice clip, taken from the last student message of
	// resource type 3 with a non-empty file path.
	private String studentSoundPath;
	private long studentSoundDuration;
	// The playing* fields describe the clip currently chosen for playback; stopSound stops
	// playingAnimation and writes playingSoundDuration back into playingTimeText.
	private AnimationDrawable playingAnimation;
	private TextView playingTimeText;
	private String playingSoundPath;
	private long playingSoundDuration;
	private TextView praiseText;
	private PopupWindow dropDownWindow;
	private ViewPager questionPager;
	private LinearLayout imageQuestionLayout;
	private ImageView questionImageView;
	private AlertDialog optionDialog;
	// Image path handed to the crop screen for requests 102 and 104 and uploaded as the answer
	// when the crop returns with 103.
	private String capturedImagePath;
	// Placeholder history built by uploadAnswer before the upload thread starts; its negative id
	// marks it as not yet uploaded.
	private ErrorHistory newAnswerHistory;
	private ErrorQuestionManager recordManager;
	private TaskQueueManager resourceLoader;
	private SharedPreferences configPrefs;
	// Last ask-count time seen for this user and record, loaded from preferences in initContent
	// and rewritten when the ask row is opened.
	private long lastRequestTime;
	private ImageLoader imageLoader;
	// Equals the current user unless the screen was opened from PadClassroom or CloudNote, in
	// which case the intent names the owner.
	private long ownerId;
	/** 互动消息列表 */
	private List<MinclassInteractionMessage> interactionMessages;
	private User currentUser;
	private long currentUserId;
	private LinearLayout knowledgeLayoutTop;
	private TextView knowledgeHintTop;
	private LinearLayout knowledgeLayoutBottom;
	private TextView knowledgeHintBottom;
	private LinearLayout teacherAnswerLayout;
	private TextView teacherAnswerText;
	private ImageView teacherAnswerImage;
	private TextView myExplainText;
	private RelativeLayout ownExplainLayout;
	private ImageButton ownAnswerButton;
	private ImageView ownAnswerImage;
	private TextView ownAnswerText;
	private TextView moreAnswerText;
	private LinearLayout oneToOneLayout;
	private TextView commentText;
	private View homeworkQuestionLayout;
	private TextView homeworkQuestionText;
	private View questionTypeLayout;
	private TextView questionTypeButton;
	private TextView creatorInfoText;
	private ScrollView picQuestionScroll;
	private LinearLayout studentSoundLayout;
	private ImageView studentSoundImage;
	private AnimationDrawable studentSoundAnimation;
	// Result sent back to the calling list screen; rebuilt by setEditResult, refreshResult and
	// onBackPressed.
	private Intent resultIntent;
	private boolean fromCorrectMessage;
	private boolean fromPushMessage;
	// Countdown for the playing clip, restarted by updateQuestionTypeStatic and cancelled by
	// stopSound.
	private ExamCountDownTimer soundTimer;
	private boolean fromErrorQuestionPush;
	private SoundRecordBinder soundPlayer;
	protected PopupWindow actionPopup;
	// Capture flag and review count returned by the edit screen (request 101) and copied into the
	// rebuilt record.
	private int captureCount;
	private int reviewCount;
	private ApiManager appSettings;
	private ClassroomDbHelper localStore;
	/** 错题记录*/
	private ErrorQuestionEnhancementRecord record;
	private long recordId;
	// subjectId can change when an edited record comes back; initialSubjectId keeps the launch
	// value so onBackPressed can tell the list screen the record moved.
	private int subjectId;
	private int initialSubjectId;
	// True when launched from the conquered list; decides the exercise button's label and the
	// argument given to showProgressDialog3.
	private boolean isConqueredList;
	// Permission flags for the action popup; bindRecord turns canEditRecord off for image-only
	// records and clears canAddToList and canModify when the record is not the user's own.
	private boolean canEditRecord = true;
	private boolean canAddToList = true;
	private boolean canModify = true;
	// Lets bindRecord take histories from the record only once, so later rebinds keep the
	// activity's own list.
	private boolean firstLoad = true;
	// Handed out through getSelectedIds; this class never adds to it itself.
	private Set<Long> selectedIds = new HashSet<>();
	// Guards deleteUploadedAnswer so only one SaveAnswersThread runs; cleared through
	// clearDeletingFlag.
	private boolean deleting = false;
	// State of the right title button: 0 means the action popup is closed, 1 that it is showing.
	private int menuState = 0;
	// True when the record has no examination question; most branches in bindRecord and onClick
	// switch on it.
	private boolean isRecordOnly = false;
	private boolean hasTeacherAnswer = false;
	private boolean uploadingAnswer = false;
	// Compared against currentUserId once in initContent; it gates editing, adding to a list and
	// modifying.
	boolean isOwnRecord = true;
	// Question type shown in the header; values of zero or below and 99 are treated as no type.
	private int questionType = 0;
	private boolean popupShowing = false;
	// Set through markServiceBound and cleared in onPause after unbindService, so the service is
	// unbound only when a bind succeeded.
	private boolean serviceBound = false;
	// soundPlaying is true while a clip plays; playingSource is the clip just tapped (1 student, 2
	// teacher) and currentPlayingSource the one actually playing, 0 when none.
	private boolean soundPlaying = false;
	private int playingSource = 0;
	private int currentPlayingSource = 0;
	// Each helper receives this activity and works on it through the static accessors below.
	private ServiceConnection soundServiceConnection = new DetailsServiceConnection(this);
	private SoundPlayCallback recordListener = new ErrorDetailsSoundStartListener(this);
	private PlayListener playListener = new SoundErrorListener(this);
	private Handler detailsHandler = new ErrorDetailsHandler(this);
	private RequestCallback knowledgeCallback = new DetailsRequestCallback(this, this);
	Runnable loadRunnable = new ProgressCheckRunnable(this);
	private RequestCallback exerciseCallback = new ErrorRecordLoadCallback(this, this);
	private QueueListener dataListener = new AnswerRequestCallback(this);
	
	// Builds the creator line as the editor's source text, the edit_to string and the formatted
	// edit time, for helpers that run after an edit.
	public static void showEditTime(ErrorQuestionDetailsAct activity) {
		String creatorInfo = CorrectedQuestionAdapter.getSourceText(activity,
				activity.record.getEditorName())
				+ activity.getString(R.string.edit_to)
				+ CorrectedQuestionAdapter.dateFormat
						.format(new Date(activity.record.getEditorTime()));
		activity.creatorInfoText.setText(creatorInfo);
	}

	public static ErrorHistory getNewAnswerHistory(ErrorQuestionDetailsAct activity) {
		return activity.newAnswerHistory;
	}

	public static long getRecordId(ErrorQuestionDetailsAct activity) {
		return activity.recordId;
	}

	public static void callSetEditResult(ErrorQuestionDetailsAct activity) {
		activity.setEditResult();
	}

	public static Handler getHandler(ErrorQuestionDetailsAct activity) {
		return activity.detailsHandler;
	}

	public static long getOwnerId(ErrorQuestionDetailsAct activity) {
		return activity.ownerId;
	}

	public static boolean isFromPushMessage(ErrorQuestionDetailsAct activity) {
		return activity.fromPushMessage;
	}

	public static RequestCallback getKnowledgeCallback(ErrorQuestionDetailsAct activity) {
		return activity.knowledgeCallback;
	}

	public static ErrorQuestionManager getRecordManager(ErrorQuestionDetailsAct activity) {
		return activity.recordManager;
	}

	public static ExaminationQuestion getQuestion(ErrorQuestionDetailsAct activity) {
		return activity.question;
	}

	public static Set getSelectedIds(ErrorQuestionDetailsAct activity) {
		return activity.selectedIds;
	}

	// Shows the deleting dialog and starts SaveAnswersThread once; further calls are ignored until
	// a helper clears the deleting flag.
	public static void deleteUploadedAnswer(ErrorQuestionDetailsAct activity) {
		if (!activity.deleting) {
			activity.deleting = true;
			activity.showProgressDialog2(R.string.deleting_uploaded_answer_text);
			new SaveAnswersThread(activity).start();
		}
	}

	public static long getCurrentUserId(ErrorQuestionDetailsAct activity) {
		return activity.currentUserId;
	}

	public static String getCapturedImagePath(ErrorQuestionDetailsAct activity) {
		return activity.capturedImagePath;
	}

	public static TextView getPlayingTimeText(ErrorQuestionDetailsAct activity) {
		return activity.playingTimeText;
	}

	public static void callStopSound(ErrorQuestionDetailsAct activity) {
		activity.stopSound();
	}

	// These setters return the value they assign, so callers can use the assignment inline.
	public static int setNewAskCount(ErrorQuestionDetailsAct activity, int count) {
		return activity.newAskCount = count;
	}

	public static Intent setResultIntent(ErrorQuestionDetailsAct activity, Intent intent) {
		return activity.resultIntent = intent;
	}

	public static ErrorHistory setPendingHistory(ErrorQuestionDetailsAct activity, ErrorHistory history) {
		return activity.pendingHistory = history;
	}

	public static String setCapturedImagePath(ErrorQuestionDetailsAct activity, String path) {
		return activity.capturedImagePath = path;
	}

	public static ArrayList setCachedHistories(ErrorQuestionDetailsAct activity, ArrayList list) {
		return activity.cachedHistories = list;
	}

	public static SoundPlayCallback getRecordListener(ErrorQuestionDetailsAct activity) {
		return activity.recordListener;
	}

	public static SoundRecordBinder setSoundPlayer(ErrorQuestionDetailsAct activity, SoundRecordBinder player) {
		return activity.soundPlayer = player;
	}

	public static void bindRecordOf(ErrorQuestionDetailsAct activity, Object data) {
		activity.bindRecord(data);
	}

	public static void showKnowledgeOf(ErrorQuestionDetailsAct activity, List tags) {
		activity.showKnowledge(tags);
	}

	public static int setQuestionType(ErrorQuestionDetailsAct activity, int type) {
		return activity.questionType = type;
	}

	public static PlayListener getPlayListener(ErrorQuestionDetailsAct activity) {
		return activity.playListener;
	}

	public static SoundRecordBinder getSoundPlayer(ErrorQuestionDetailsAct activity) {
		return activity.soundPlayer;
	}

	public static void refreshQuestionType(ErrorQuestionDetailsAct activity, int type) {
		activity.updateQuestionType(type);
	}

	// Always returns true after marking the sound service as bound.
	public static boolean markServiceBound(ErrorQuestionDetailsAct activity) {
		return activity.serviceBound = true;
	}

	// Cancels any running countdown and starts a new one for playingSoundDuration, so only one
	// timer updates the time text at a time.
	public static void updateQuestionTypeStatic(ErrorQuestionDetailsAct activity) {
		if (activity.soundTimer != null) {
			activity.soundTimer.cancel();
		}
		activity.soundTimer = new ExamCountDownTimer(activity,
				activity.playingSoundDuration);
		activity.soundTimer.start();
	}

	public static AnimationDrawable getPlayingAnimation(ErrorQuestionDetailsAct activity) {
		return activity.playingAnimation;
	}

	public static boolean markSoundPlaying(ErrorQuestionDetailsAct activity) {
		return activity.soundPlaying = true;
	}

	public static boolean clearExerciseFlag(ErrorQuestionDetailsAct activity) {
		return activity.exerciseInProgress = false;
	}

	public static int getSubjectId(ErrorQuestionDetailsAct activity) {
		return activity.subjectId;
	}

	public static boolean isConqueredList(ErrorQuestionDetailsAct activity) {
		return activity.isConqueredList;
	}

	public static int getNewAskCount(ErrorQuestionDetailsAct activity) {
		return activity.newAskCount;
	}

	public static Intent getResultIntent(ErrorQuestionDetailsAct activity) {
		return activity.resultIntent;
	}

	public static ErrorQuestionEnhancementRecord getRecord(ErrorQuestionDetailsAct activity) {
		return activity.record;
	}

	public static QueueListener getDataListener(ErrorQuestionDetailsAct activity) {
		return activity.dataListener;
	}

	public static TaskQueueManager getResourceLoader(ErrorQuestionDetailsAct activity) {
		return activity.resourceLoader;
	}

	public static void callUpdateAnswerPanel(ErrorQuestionDetailsAct activity) {
		activity.updateAnswerPanel();
	}

	public static boolean clearUploadingFlag(ErrorQuestionDetailsAct activity) {
		return activity.uploadingAnswer = false;
	}

	// Exposes the progress dialog inherited from the base class.
	public static AlertDialog getLoadingDialog(ErrorQuestionDetailsAct activity) {
		return activity.progressDialog;
	}

	// Returns the inherited progressPercent view.
	public static TextView getTitleView(ErrorQuestionDetailsAct activity) {
		return activity.progressPercent;
	}

	public static ErrorHistory getPendingHistory(ErrorQuestionDetailsAct activity) {
		return activity.pendingHistory;
	}

	public static boolean clearDeletingFlag(ErrorQuestionDetailsAct activity) {
		return activity.deleting = false;
	}

	public static boolean clearCanAddFlag(ErrorQuestionDetailsAct activity) {
		return activity.canAddToList = false;
	}

	public static ArrayList getCachedHistories(ErrorQuestionDetailsAct activity) {
		return activity.cachedHistories;
	}

	public static User getCurrentUser(ErrorQuestionDetailsAct activity) {
		return activity.currentUser;
	}

	public static ApiManager getAppSettings(ErrorQuestionDetailsAct activity) {
		return activity.appSettings;
	}

	public static ClassroomDbHelper getLocalStore(ErrorQuestionDetailsAct activity) {
		return activity.localStore;
	}

	// Must run only while a clip is playing: it dereferences soundPlayer and playingAnimation and
	// then clears playingAnimation.
	private void stopSound() {
		soundPlayer.stopPlaying();
		this.playingAnimation.stop();
		this.playingAnimation = null;
		// A fresh animation drawable replaces the student image background, and
		// studentSoundAnimation is re-read from it so the next playback animates the drawable that
		// is actually shown.
		this.studentSoundImage.setBackgroundDrawable(getResources().getDrawable(
				R.anim.list_sound_play_animation));
		this.studentSoundAnimation = (AnimationDrawable) this.studentSoundImage
				.getBackground();
		this.soundPlaying = false;
		this.currentPlayingSource = 0;

		if (this.soundTimer != null) {
			this.soundTimer.cancel();
		}
		// Puts the full clip length back into the time text the countdown was updating.
		String timeShow = SoundRecordAndPlayService
				.formatDuration(this.playingSoundDuration);
		this.playingTimeText.setText(timeShow);
		AppLog.logInfo(ErrorQuestionDetailsAct.class,
				"sound is stoped!");
	}
	
	// Fills every view from the given record; reached through bindRecordOf by helpers and through
	// refreshResult after edits, so it must tolerate running more than once.
	@SuppressLint("UseSparseArrays")
	private void bindRecord(Object recordObject) {
		this.record = (ErrorQuestionEnhancementRecord) recordObject;
		subjectNameText.setText(EducationDictionary.getSubjectName(this.subjectId));
		// A record used by courseware cannot be modified; the flag is further narrowed to the
		// user's own records at the end of this method.
		canModify = !record.isUsedByCourseware();
		this.question = this.record.getErrorExaminationQuestion();
		// A null examination question means the record holds only a picture, which selects the
		// image-only layout below.
		isRecordOnly = (question == null);
		
		this.practiceQuestion = this.record.getHomeosemyQuestion();
		if (this.record.getHomeosemyQuestion() == null) {
			this.homeworkQuestionLayout.setVisibility(View.GONE);
		} else {
			this.homeworkQuestionLayout.setVisibility(View.VISIBLE);
			// Underlines the practice title to show it can be tapped.
			this.homeworkQuestionText.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);
			String practiceText = this.record.getHomeosemyQuestion().getTitle();
		
			// The title is HTML; the image getter loads embedded pictures into the text view,
			// using the break icon when a download fails, and the table handler renders tables.
			CorrectedQuestionAdapter.setSpannedText(
					this.homeworkQuestionText,
					HtmlFormatter.fromHtml(practiceText,
							HtmlImageGetter.create(this.homeworkQuestionText,
									practiceText,
									R.drawable.download_image_error_break),
							new HtmlTableHandler(), 0));
		}
		
		// Later binds skip this, so answers added or restored into histories are not overwritten
		// by the record's list.
		if (firstLoad) {
			this.histories = this.record.getErrorHistories();
			this.firstLoad = false;
		}
		if (histories != null) {
			// 类型 3 为老师批改的作答
			for (ErrorHistory h : this.histories) {
				if (h.getRecordType() == 3) {
					this.teacherHistory = h;
					break;
				}
			}
		}

		this.interactionMessages = this.record.getTeacherSolveMessages();
		// True only for a non-null, non-empty list of teacher solve messages.
		this.hasTeacherAnswer = ((this.interactionMessages != null) && (this.interactionMessages
				.size() > 0));
		// Image-only records with a teacher answer show the banner only while the solve class has
		// never been viewed; opening the answer sets the view count to one and hides it. All other
		// records start loadRunnable on a new thread instead.
		if ((isRecordOnly) && (this.hasTeacherAnswer)) {
			InteractionMessage message = this.interactionMessages.get(0);
			if ((this.record.getSolveClass() != null)
					&& (this.record.getSolveClass().getViewTimes() == 0)) {
				this.teacherAnswerText.setText(DisplayTextUtil.appendTeacherSuffix(this,
						message.getSenderName())
						+ getString(R.string.teacher_solve_question));
				this.teacherAnswerLayout.setVisibility(View.VISIBLE);
			} else {
				this.teacherAnswerLayout.setVisibility(View.GONE);
			}
		} else {
			new Thread(loadRunnable).start();
		}

		// The formatter is initialised before formatTime is used on the create time.
		DisplayTextUtil.initFormatter();
		long createTime = this.record.getCreateTime();
		this.createTimeText.setText(DisplayTextUtil.formatTime(createTime));

		List<String> knowledgeTypes = this.record.getKnowledgeNames();
		// The same knowledge names are shown in both the top and the bottom knowledge areas.
		showKnowledge(knowledgeTypes);

		String creatorInfo;
		if (isRecordOnly) {
			
			String currentUserName = this.record.getCreaterName();
			creatorInfo = CorrectedQuestionAdapter.getSourceText(this,
					currentUserName)
					+ getString(R.string.upload_to)
					+ CorrectedQuestionAdapter.dateFormat.format(new Date(
							createTime));
			
			// For an edited record the creator line shows the edit text here; the upload text
			// built above is written only when there is no editor name.
			if (!StringUtils.isEmpty(this.record.getEditorName())) {
				String editUserName = this.record.getEditorName();
				String editTimeText = CorrectedQuestionAdapter.getSourceText(this,
						editUserName)
						+ getString(R.string.edit_to)
						+ CorrectedQuestionAdapter.dateFormat.format(new Date(record.getEditorTime()));
				this.creatorInfoText.setText(editTimeText);
			}
			this.creatorInfoText.setVisibility(View.VISIBLE);
			this.secondTitleLayout.setVisibility(View.GONE);
			// Image-only records cannot use the generic edit entry; their popup computes its own
			// edit rule from the teacher answer, ownership, status and courseware use.
			this.canEditRecord = false;
			this.questionType = this.record.getTitleType();
			// The pager is hidden and the scroll view with the picture shown instead.
			this.questionPager.setVisibility(View.GONE);
			this.picQuestionScroll.setVisibility(View.VISIBLE);
			this.imageQuestionLayout.setVisibility(View.VISIBLE);
			String userImageUrl = this.record.getPicUrl();
			// The URL is stored as the tag so a tap on the picture can open it in the image pager.
			this.questionImageView.setTag(userImageUrl);
			imageLoader
					.display(this.questionImageView, userImageUrl,
							R.drawable.default_picture,
							R.drawable.load_fail_icon);
			this.commentText.setVisibility(View.GONE);
			
			this.studentSoundLayout.setVisibility(View.GONE);
			// Student messages of resource type 1 supply the comment and type 3 the voice clip;
			// when several qualify, the last one wins.
			for (InteractionMessage message : this.record.getStudentQuestions()) {
				if (message.getResourceType() == 1) {
					if (!StringUtils.isEmpty(message.getContentText())) {
						this.commentText.setVisibility(View.VISIBLE);
						this.commentText.setText(message.getContentText());
					}
				} else if (message.getResourceType() == 3) {
					this.studentSoundPath = message.getFilePath();
					if (!StringUtils.isEmpty(studentSoundPath)) {
						this.studentSoundLayout.setVisibility(View.VISIBLE);
						this.studentSoundDuration = message.getDuration();
						String timeShow = SoundRecordAndPlayService.formatDuration(studentSoundDuration);
						this.studentSoundTimeText.setText(timeShow);
					}
				}
			}
			updateAnswerPanel();
			
			List<OneToOneInfo> oneToOneInfos = this.record.getOneToOneInfos();
			if ((oneToOneInfos != null) && (oneToOneInfos.size() > 0)) {
				// Existing rows are removed first so a rebind does not show each one-to-one entry
				// twice.
				oneToOneLayout.removeAllViews();
				for (OneToOneInfo oneToOneInfo : oneToOneInfos) {
					LinearLayout item = (LinearLayout) getLayoutInflater()
							.inflate(R.layout.one_to_one_infos_item_layout,
									null);
					ImageView teacherPartraitIv = (ImageView) item
							.findViewById(R.id.one_to_one_infos_item_teacher_partrait_iv);
					TextView teacherNameTv = (TextView) item
							.findViewById(R.id.one_to_one_infos_item_teacher_name_tv);
					TextView organizationNameTv = (TextView) item
							.findViewById(R.id.one_to_one_infos_item_organization_name_tv);
					TextView oneToOneMessageTimeTv = (TextView) item
							.findViewById(R.id.one_to_one_infos_item_time_tv);
					// The row keeps its info as the tag; onClick reads it back in the case for
					// one_to_one_infos_item_layout_ll to open the class note.
					item.setTag(oneToOneInfo);
					item.setOnClickListener(this);

					String avaterUrl = oneToOneInfo.getThumbnailTeacherHeadPortrait();
					// Falls back to the full-size portrait when no thumbnail URL is present.
					if (StringUtils.isEmpty(avaterUrl)) {
						avaterUrl = oneToOneInfo.getTeacherHeadPortrait();
					}
					
					imageLoader
							.setCornerType(teacherPartraitIv, 2);
					imageLoader
							.display(teacherPartraitIv, avaterUrl,
									R.drawable.deafult_user_head_small,
									R.drawable.deafult_user_head_small);
					teacherNameTv.setText(DisplayTextUtil.appendTeacherSuffix(this,
							oneToOneInfo.getTeacherName())
							+ getString(R.string.teacher_one_to_one_message));
					organizationNameTv.setText(oneToOneInfo.getOrganizationName());
					oneToOneMessageTimeTv
							.setText(CorrectedQuestionAdapter.dateFormat
									.format(new Date(oneToOneInfo.getModifyLastTime())));
					oneToOneLayout.addView(item);
				}
			}
			// A capture value of 1 shows the captured text; any other value shows the not-captured
			// text.
			if (this.record.getCapture() == 1) {
				captureText.setText(R.string.ok_question_text);
			} else {
				captureText.setText(R.string.un_question_text);
			}
			// The review line appears only for a positive count, for example 3 gives the
			// ok_review_text string formatted with "3".
			if (this.record.getReviewTimes() > 0) {
				reviewTimesText.setVisibility(View.VISIBLE);
				reviewTimesText.setText(getString(R.string.ok_review_text, ""
						+ this.record.getReviewTimes()));
			} else {
				reviewTimesText.setVisibility(View.GONE);
			}
			this.questionTypeLayout.setVisibility(View.VISIBLE);
			// Shows the chosen type as a fixed label, or an enabled picker when the record has no
			// valid type.
			updateQuestionType(this.record.getTitleType());
		} else {
			// Records with a question show it in the pager, with the creator line built from the
			// do_error_to string.
			String currentUserName = this.record.getCreaterName();
			creatorInfo = CorrectedQuestionAdapter.getSourceText(this,
					currentUserName)
					+ getString(R.string.do_error_to) 
					+ CorrectedQuestionAdapter.dateFormat.format(new Date(createTime));
			this.secondTitleLayout.setVisibility(View.VISIBLE);
			this.questionTypeLayout.setVisibility(View.GONE);
			this.questionType = question.getQuestionType();
			// The pager gets a one-item list holding just this record's question.
			List<ExaminationQuestion> questions = new ArrayList<>();
			questions.add(this.question);

			QuestionViewPagerAdapter adapter = new QuestionViewPagerAdapter(
					this, questions, true, 103);

			Map userAnswerMap = new HashMap<>();

			// This branch runs only when the record carries a question. Without a teacher
			// history found above, no student answers are shown.
			List listAnswer = this.teacherHistory != null
					? this.teacherHistory.getStudentAnswers() : null;
			View viewQuestionIndex = getLayoutInflater().inflate(
					R.layout.question_view_pager_adapter_question_detail_bottom_layout,
					null);

			TextView captureTextView = (TextView) viewQuestionIndex
					.findViewById(R.id.capture);
			TextView reviewTimesTextView = (TextView) viewQuestionIndex
					.findViewById(R.id.review_times);
			// For a question with children, each teacher-history answer is filed under the child
			// whose child number matches; if two answers share a number the later one replaces the
			// earlier. For example children 1 and 2 with one answer for child 2 give a map holding
			// only child 2's theme id.
			if (this.question.hasChildQuestions()) {
				for (ExaminationQuestion question : this.question.getChildQuestions()) {
					if (listAnswer != null) {
						for (UserAnswer answer : (List<UserAnswer>) listAnswer) {
							if (answer.getChildNumber() == question.getChildNumber()) {
								userAnswerMap.put(question.getThemeId(), answer);
							}
						}
					}
				}
			} else if ((listAnswer != null) && (!listAnswer.isEmpty())) {
				userAnswerMap.put(this.question.getThemeId(),
						listAnswer.get(0));
			}
			adapter.setUserAnswers(userAnswerMap);

			TextView lableTextView = (TextView) viewQuestionIndex
					.findViewById(R.id.question_view_pager_adapter_question_detail_lable_name);
			lableTextView.setText(this.record.getErrorExaminationQuestion().getTitle());
			lableTextView.setVisibility(View.VISIBLE);

			TextView nullLabelLayout = (TextView) viewQuestionIndex
					.findViewById(R.id.question_view_pager_adapter_question_detail_no_knowledge);
			// The bottom view inflated for the pager and the activity's own layout both get
			// knowledge labels, so each name is added to two containers.
			TextView oldNullLabelLayout = (TextView) findViewById(R.id.question_detail_no_knowledge);
			AutoWrapLayout lableLayout = (AutoWrapLayout) viewQuestionIndex
					.findViewById(R.id.question_view_pager_adapter_question_detail_kownledges_layout);
			LinearLayout oldLableLayout = (LinearLayout) findViewById(R.id.question_detail_kownledges_layout);

			if (this.record.getCapture() == 1) {
				captureTextView.setText(R.string.ok_question_text);
			} else {
				captureTextView.setText(R.string.un_question_text);
			}
			if (this.record.getReviewTimes() > 0) {
				reviewTimesTextView.setVisibility(View.VISIBLE);
				reviewTimesTextView
						.setText(getString(R.string.ok_review_text, ""
								+ this.record.getReviewTimes()));
			} else {
				reviewTimesTextView.setVisibility(View.GONE);
			}
			if ((knowledgeTypes != null) && (knowledgeTypes.size() > 0)) {
				oldNullLabelLayout.setVisibility(View.GONE);
				nullLabelLayout.setVisibility(View.GONE);
				LinearLayout.LayoutParams params;
				for (Iterator<String> localIterator = knowledgeTypes.iterator(); localIterator
						.hasNext();) {
					String name = localIterator.next();
					// Names equal to the literal string "null" are skipped.
					if (!"null".equals(name)) {

						TextView lableTvOld = new TextView(this);

						lableTvOld.setTextSize(18.0F);
						lableTvOld.setTextColor(getResources().getColor(
								R.color.knowledge_button_color_text_normal));
						lableTvOld.setText(name);
						params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.rightMargin = 10;

						// The shaded label goes into the activity's layout and the plain one into
						// the pager's wrap layout; both share the same layout params with a 10
						// pixel right margin.
						TextView lableTv = new TextView(this);
						lableTv.setBackgroundColor(getResources().getColor(
								R.color.gray_e8f3e0));
						lableTv.setTextSize(18.0F);
						lableTv.setTextColor(getResources().getColor(
								R.color.knowledge_button_color_text_normal));
						lableTv.setText(name);

						oldLableLayout.addView(lableTv, params);

						lableLayout.addView(lableTvOld, params);
					}
				}
			} else {
				// With no knowledge names both containers show their empty hint instead.
				oldNullLabelLayout.setVisibility(View.VISIBLE);
				nullLabelLayout.setVisibility(View.VISIBLE);
			}
			adapter.setExtraView(viewQuestionIndex);

			this.questionPager.setAdapter(adapter);
		}
		if (StringUtils.isEmpty(this.record.getEditorName())) {
			this.creatorInfoText.setText(creatorInfo);
		}
		// Type 99 is logged as an error and then shown as no type.
		if (this.questionType == 99) {
			AppLog.logError(ErrorQuestionDetailsAct.class,
					"questionTypeNum=" + this.questionType);
		}
		// For example type 0 or 99 shows the no_question_type string, while a positive type shows
		// its dictionary name.
		String questionTypeText = (this.questionType > 0)
				&& (this.questionType != 99) ? EducationDictionary
				.getQuestionTypeName(this.questionType) : getString(R.string.no_question_type);

		this.questionTypeText.setText(questionTypeText);
		// Adding to a list and modifying are allowed only on the user's own records.
		this.canAddToList = (this.isOwnRecord && this.canAddToList);
		this.canModify = (this.isOwnRecord && this.canModify);
		// The menu button is made visible whenever any action is possible; image-only records
		// always qualify.
		if ((this.canEditRecord) || (this.canAddToList) || (this.canModify)
				|| (this.isRecordOnly)) {
			this.rightButton.setVisibility(View.VISIBLE);
		}
	}

	// One arrow drawable is sized to its intrinsic size plus 2 by 15 pixels and set as the end
	// drawable of both hint texts before each tag area is filled.
	private void showKnowledge(List<String> types) {
		Drawable hintArrow = getResources().getDrawable(
				R.drawable.arrow_down_knowledge);
		hintArrow.setBounds(0, 0, hintArrow.getIntrinsicWidth() + 2,
				hintArrow.getIntrinsicHeight() + 15);

		this.knowledgeHintTop.setText(R.string.record_subject_questiontype_knowledge_hint);
		this.knowledgeHintTop.setCompoundDrawables(null,
				null, hintArrow, null);
		CorrectedQuestionAdapter.bindKnowledgeTags(types, this.knowledgeLayoutTop,
				this.knowledgeHintTop, 0);

		this.knowledgeHintBottom.setText(R.string.record_subject_questiontype_knowledge_hint);
		this.knowledgeHintBottom.setCompoundDrawables(null,
				null, hintArrow, null);
		CorrectedQuestionAdapter.bindKnowledgeTags(types, this.knowledgeLayoutBottom,
				this.knowledgeHintBottom, 0);
	}
	
	// A valid type becomes a disabled plain label so it cannot be changed here; an invalid one
	// gets the arrow, the please-choose text and a click that opens showTypeDialog.
	private void updateQuestionType(int questionType) {
		boolean isQuestionTypeValid = (questionType > 0) && (questionType != 99);
		if (isQuestionTypeValid) {
			
			this.questionTypeButton.setCompoundDrawables(null, null,
						null, null);
			this.questionTypeButton.setText(EducationDictionary
						.getQuestionTypeName(questionType));
			this.questionTypeButton.setEnabled(false);
			
		} else {
			Drawable hintArrow = getResources().getDrawable(
						R.drawable.arrow_down_knowledge);
			hintArrow.setBounds(0, 0, hintArrow.getIntrinsicWidth() + 2,
						hintArrow.getIntrinsicHeight() + 15);
			this.questionTypeButton.setCompoundDrawables(null, null,
						hintArrow, null);
			this.questionTypeButton
						.setText(R.string.please_chose_text);
			this.questionTypeButton.setEnabled(true);
		}
	}
	
	// Driven by the record's stored answer count rather than the list size, and shows only the
	// first history: type 2 as an image, type 1 as text.
	private void updateAnswerPanel() {
		int myAnswerCount = this.record.getMyAnswerCount();
		if (myAnswerCount > 0) {
			ArrayList<ErrorHistory> myAnswers = this.record.getErrorHistories();
			if ((myAnswers != null) && (myAnswers.size() > 0)) {

				ErrorHistory h = myAnswers.get(0);
				if (2 == h.getRecordType()) {
					String caputredImageUrl = h.getFilePath();

					// As with the question picture, the tag carries the URL for the image pager.
					this.ownAnswerImage.setTag(caputredImageUrl);
					this.imageLoader.display(this.ownAnswerImage,
							caputredImageUrl, R.drawable.default_picture,
							R.drawable.load_fail_icon);
					this.ownAnswerText.setVisibility(View.GONE);
					this.ownAnswerImage.setVisibility(View.VISIBLE);
				} else if (1 == h.getRecordType()) {
					String textMyAnwser = h.getContentText();
					this.ownAnswerText.setText(textMyAnwser);
					this.ownAnswerImage.setVisibility(View.GONE);
					this.ownAnswerText.setVisibility(View.VISIBLE);
				}
				// The "more answers" link appears only when there is more than one answer.
				this.moreAnswerText
						.setVisibility(myAnswerCount > 1 ? View.VISIBLE : View.GONE);
			}
			this.myExplainText.setVisibility(View.GONE);
			this.ownExplainLayout.setVisibility(View.VISIBLE);
		} else {
			// With no answers the prompt text is shown; tapping it opens the source chooser
			// dialog.
			this.myExplainText
					.setText(R.string.error_answer_myself);
			this.ownExplainLayout.setVisibility(View.GONE);
			this.myExplainText.setVisibility(View.VISIBLE);
		}
	}
	
	// Needs a logged-in current user, since its id is read without a null check; views are bound
	// before the null-record check so the finish path still has a layout.
	@Override
	public final void initContent(Bundle savedInstanceState) {
		this.appSettings = ApiManager.getInstance();
		this.localStore = ClassroomDbHelper.getDefault();
		// In multi-process mode, preference values written by other processes of the app are
		// picked up on load.
		this.configPrefs = getSharedPreferences(
				"three_minute_classroom_app_config", Context.MODE_MULTI_PROCESS);
		this.currentUser = ThreeMinuteClassroomApplication.getInstance().getCurrentUser();
		this.currentUserId = this.currentUser.getUserId();
		this.ownerId = this.currentUserId;
		Intent intent = getIntent();

		this.fromCorrectMessage = intent.getBooleanExtra(
				"is_from_correct_message_activity", false);
		this.fromErrorQuestionPush = intent.getBooleanExtra(
				"error_question_push", false);
		this.fromPushMessage = intent.getBooleanExtra("push_message", false);

		String fromAppName = intent.getStringExtra("from_app");
		this.subjectId = intent.getIntExtra("subject_id", 0);
		this.initialSubjectId = this.subjectId;
		// Records from these two apps arrive as a basic ErrorQuestionRecord and are copied into a
		// new enhancement record, with the owner taken from the intent; isConqueredList stays
		// false for them.
		if (("PadClassroom".equals(fromAppName))
				|| ("CloudNote".equals(fromAppName))) {
			this.ownerId = intent.getLongExtra("user_id", 0L);
			ErrorQuestionRecord basicRecord = (ErrorQuestionRecord) intent
					.getParcelableExtra("error_question_record");
			this.record = new ErrorQuestionEnhancementRecord();
			ErrorQuestionEnhancementRecord.copyFields(basicRecord, this.record);

		} else {
			this.record = ((ErrorQuestionEnhancementRecord) intent
					.getParcelableExtra("error_question_record"));
			this.isConqueredList = intent
					.getBooleanExtra("is_conquered_list", false);
		}

		// Viewing someone else's record turns off editing actions later in bindRecord.
		this.isOwnRecord = (this.ownerId == this.currentUserId);
		if (this.record != null) {
			// The preference key joins the prefix, user id and record id, for example user 12 and
			// record 345 give "last_request_time12345".
			this.lastRequestTime = this.configPrefs.getLong("last_request_time"
					+ this.currentUserId + this.record.getErrorRecordId(), 0L);
			this.recordId = this.record.getErrorRecordId();
		}
		setContentView(R.layout.question_detail_layout);

		this.secondTitleLayout = ((RelativeLayout) findViewById(R.id.question_detail_scecond_title_rl));

		this.backLayer = ((LinearLayout) findViewById(R.id.title_back_layer));
		this.backLayer.setVisibility(View.VISIBLE);
		this.backLayer.setOnClickListener(this);
		this.leftTitleText = ((TextView) findViewById(R.id.title_left_textview));
		this.leftTitleText.setVisibility(View.VISIBLE);
		this.leftTitleText
				.setText(R.string.question_record_detail_text);
		
		this.teacherAnswerLayout = ((LinearLayout) findViewById(R.id.question_detail_teacher_answer_top_ll));
		this.teacherAnswerText = ((TextView) findViewById(R.id.question_detail_teacher_answer_top_tv));
		this.teacherAnswerImage = ((ImageView) findViewById(R.id.question_detail_teacher_answer_top_iv));

		this.teacherAnswerLayout.setOnClickListener(this);
		this.teacherAnswerImage.setOnClickListener(this);
		
		this.myExplainText = ((TextView) findViewById(R.id.myself_explain_tv));
		this.myExplainText.setOnClickListener(this);

		this.ownExplainLayout = ((RelativeLayout) findViewById(R.id.question_detail_own_explain_rl));
		this.ownAnswerButton = ((ImageButton) findViewById(R.id.question_detail_own_answer_ib));
		this.ownAnswerButton.setOnClickListener(this);
		this.ownAnswerImage = ((ImageView) findViewById(R.id.question_detail_own_answer_iv));
		this.ownAnswerImage.setOnClickListener(this);
		this.ownAnswerImage.setOnLongClickListener(this);
		this.ownAnswerText = ((TextView) findViewById(R.id.question_detail_own_answer_text_tv));
		this.ownAnswerText.setOnLongClickListener(this);
		this.moreAnswerText = ((TextView) findViewById(R.id.question_detail_own_more_answer_tv));
		this.moreAnswerText.setOnClickListener(this);

		captureText= (TextView) findViewById(R.id.capture);
		reviewTimesText = ((TextView) findViewById(R.id.review_times));

		
		this.rightButton = ((ImageButton) findViewById(R.id.title_right_first_image_button));
		this.rightButton.setImageResource(R.drawable.more_mobile);
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setOnClickListener(this);
		
		this.subjectNameText = ((TextView) findViewById(R.id.question_detail_subject_name_text));

		this.questionTypeText = ((TextView) findViewById(R.id.question_detail_question_type_text));
		this.createTimeText = ((TextView) findViewById(R.id.question_detail_create_time));
		

		((LinearLayout) findViewById(R.id.question_view_pager_adapter_question_detail_knowledges_layout_ll))
				.setVisibility(View.GONE);
		this.knowledgeLayoutTop = ((LinearLayout) findViewById(R.id.question_view_pager_adapter_question_detail_kownledges_layout));
		this.knowledgeHintTop = ((TextView) findViewById(R.id.question_view_pager_adapter_question_detail_no_knowledge));
		this.knowledgeHintTop.setOnClickListener(this);
		this.knowledgeLayoutBottom = ((LinearLayout) findViewById(R.id.question_detail_kownledges_layout));
		this.knowledgeHintBottom = ((TextView) findViewById(R.id.question_detail_no_knowledge));
		this.knowledgeHintBottom.setOnClickListener(this);
		
		this.questionPager = ((ViewPager) findViewById(R.id.question_detail_viewpager));
		this.imageQuestionLayout = ((LinearLayout) findViewById(R.id.image_question_detail_ll));
		this.questionImageView = ((ImageView) findViewById(R.id.question_detail_imageview));
		this.questionImageView.setOnClickListener(this);
		
		this.picQuestionScroll = ((ScrollView) findViewById(R.id.pic_question_layout_sv));

		this.studentSoundLayout = ((LinearLayout) findViewById(R.id.student_sound_play_ll));
		this.studentSoundLayout.setOnClickListener(this);
		this.studentSoundImage = ((ImageView) findViewById(R.id.student_sound_play_iv));
		// The student sound image background must be an AnimationDrawable for this cast.
		this.studentSoundAnimation = ((AnimationDrawable) this.studentSoundImage.getBackground());
		this.studentSoundTimeText = ((TextView) findViewById(R.id.student_sound_play_time_tv));
		
		this.praiseText = ((TextView) findViewById(R.id.question_detail_prise_textview));
		this.praiseText.setOnClickListener(this);

		this.commentText = ((TextView) findViewById(R.id.question_detail_comment_layout));
		
		this.oneToOneLayout = ((LinearLayout) findViewById(R.id.one_to_one_explain_rl));
		this.complainText = ((TextView) findViewById(R.id.complain_text));
		this.complainText.setOnClickListener(this);
		this.homeworkQuestionText = ((TextView) findViewById(R.id.question_detail_homeosemy_question));
		this.homeworkQuestionLayout = findViewById(R.id.question_detail_homeosemy_question_layout);
		this.homeworkQuestionLayout.setOnClickListener(this);
		this.questionTypeLayout = ((LinearLayout) findViewById(R.id.question_view_pager_adapter_question_detail_question_type_ll));
		this.questionTypeButton = ((TextView) findViewById(R.id.question_view_pager_adapter_question_detail_question_type_tv));
		this.questionTypeButton.setOnClickListener(this);
		this.creatorInfoText = ((TextView) findViewById(R.id.question_view_pager_adapter_question_detail_creater_info_tv));

		// Without a record there is nothing to show, so the user is told and the screen closes.
		if (this.record == null) {
			ToastUtils.show(this, R.string.get_error_record_detail_data_fail_text, Toast.LENGTH_LONG);

			finish();
		} else {
			// Records already in the conquered list start out unable to be added again.
			this.canAddToList = (!(this.isConqueredList));

			this.imageLoader = ImageLoader.getInstance(this);
			this.recordManager = ErrorQuestionManager.getInstance();

			this.resourceLoader = TaskQueueManager.getInstance(this);

			// The progress dialog is shown before the fetch thread starts; the thread is a daemon
			// with priority 9, just below Thread.MAX_PRIORITY.
			showProgressDialog2(R.string.loading_text);
			Thread loadThread = new DetailsFetchThread(this);
			
			loadThread.setDaemon(true);
			loadThread.setPriority(9);
			loadThread.start();
		}
	}
	
	// Binding happens on every start; the connection object records success through
	// markServiceBound, and onPause undoes it.
	@Override
	public void onStart() {
		Intent serviceIntent = new Intent(this, SoundRecordAndPlayService.class);
		bindService(serviceIntent, this.soundServiceConnection, Context.BIND_AUTO_CREATE);
		super.onStart();
	}
	
	@Override
	protected void onPause() {
		// The popup is dismissed but kept, so the next tap on the menu button reuses it.
		if (actionPopup != null) {
			actionPopup.dismiss();
		}
		// Playback is stopped before the callbacks are cleared and the service unbound, because
		// stopSound still uses the sound player.
		if (this.soundPlaying) {
			stopSound();
		}
		if (this.soundPlayer != null) {
			this.soundPlayer.registerCallbacks(null, null, null);
		}
		if (this.serviceBound) {
			unbindService(this.soundServiceConnection);
			this.serviceBound = false;
		}
		super.onPause();
	}
	
	@Override
	public void onStop() {
		// The drop-down is dismissed only when it is flagged as showing.
		if ((dropDownWindow != null) && (popupShowing)) {
			dropDownWindow.dismiss();
			popupShowing = false;
		}

		super.onStop();
	}

	// The first matching case sets the result; when none matches, any result set earlier by
	// setEditResult or refreshResult is kept. For example a subject changed from 3 to 5 by an edit
	// sends the delete_completed marker to the list screen.
	@Override
	public void onBackPressed() {
		if (fromCorrectMessage) {
			fromCorrectMessage = false;
			setResult(RESULT_OK, new Intent(this,
					ErrorQuestionCorrectMessageActivity.class));
		} else if (fromErrorQuestionPush) {
			fromErrorQuestionPush = false;
			resultIntent = new Intent(this,
					CorrectedOrUncorrectQuestionListActivity.class);
			resultIntent.putExtra("pic_question_handle_completed",
					"pic_question_delete_completed");
			setResult(RESULT_OK, resultIntent);
		} else if (this.initialSubjectId != this.subjectId) {
			this.resultIntent = new Intent(this,
					ConqueredOrUnconqueredErrorRecordListActivity.class);
			this.resultIntent.putExtra("pic_question_handle_completed",
					"pic_question_delete_completed");
			setResult(RESULT_OK, this.resultIntent);
		} else if (this.isConqueredList) {
			this.resultIntent = new Intent(this,
					ConqueredOrUnconqueredErrorRecordListActivity.class);
			this.resultIntent.putExtra("pic_question_handle_completed",
					"pic_question_delete_completed");
			setResult(RESULT_OK, this.resultIntent);
		}
		super.onBackPressed();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the histories list survives recreation; everything else is rebuilt from the intent
		// and the fetch thread.
		outState.putParcelableArrayList("save_historys", this.histories);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			this.histories = savedInstanceState
					.getParcelableArrayList("save_historys");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		// Cancelled results from any child screen are ignored.
		if (resultCode == RESULT_OK) {
			ArrayList tags;
			
			switch (requestCode) {
			// A gallery pick returns a URI, which is sent with the capture path to the crop
			// screen.
			case 104:
				Uri originalUri = resultIntent.getData();
				Intent i = new Intent(this, ImageCropAndRotateAct.class);
				i.putExtra("extra_key_selected_image_uri", originalUri);
				i.putExtra("extra_key_image_path", this.capturedImagePath);
				startActivityForResult(i, 103);
				break;
			// A camera capture goes straight to the crop screen with the same path.
			case 102:
				Intent cropIntent = new Intent(this,
						ImageCropAndRotateAct.class);
				cropIntent.putExtra("extra_key_image_path",
						this.capturedImagePath);
				startActivityForResult(cropIntent, 103);
				break;
			// After cropping, the image at capturedImagePath is uploaded with no text.
			case 103:
				uploadAnswer((String) null, this.capturedImagePath);
				break;
			case 15:
				// Clearing the popup makes the next menu tap rebuild it, so the teacher button
				// reflects status 2, the waiting state.
				this.actionPopup = null;
				this.menuState = 0;
				this.record.setCorrectStatus(2);
				refreshResult();
				break;
			case 31:
				// A text answer is uploaded only when non-empty.
				String textAnswer = resultIntent.getStringExtra("first_text_content");
				if (!StringUtils.isEmpty(textAnswer)) {
					uploadAnswer(textAnswer, null);
				}
				break;
			case 32:
				// The answer screen returns its current answers; a missing list counts as zero
				// answers.
				tags = resultIntent.getParcelableArrayListExtra("new_my_answer");
				int myAnswerCount = 0;
				if (tags != null) {
					myAnswerCount = tags.size();
				}
				this.record.setMyAnswerCount(myAnswerCount);
				
				// Message 27 carries the returned list to the handler on this activity.
				Message msg = Message.obtain(this.detailsHandler, 27, tags);
				msg.sendToTarget();
				setEditResult();
				break;
			case 33:
				boolean saveSelectKnowledge = resultIntent.getBooleanExtra("isSaveSelectKnowledge", false);
				if (saveSelectKnowledge) {
					List knowledges = (List) resultIntent
							.getSerializableExtra("currentSelectedKnowledges");
					// Ids and names are joined with commas and the trailing comma is cut off, for
					// example ids 7 and 9 give "7,9".
					StringBuffer tagIdsBuffer = new StringBuffer();
					StringBuffer tagNamesBuffer = new StringBuffer();
					List<Long> knowledgeIdList = new ArrayList<>();
					List<String> tagNameList = new ArrayList<>();
					if ((knowledges != null) && (knowledges.size() > 0)) {
						for (Knowledge knowledge : (List<Knowledge>) knowledges) {
							tagIdsBuffer.append(knowledge.getKnowledgeId() + ",");
							tagNamesBuffer.append(knowledge.getName() + ",");
							knowledgeIdList.add(Long.valueOf(knowledge
									.getKnowledgeId()));
							tagNameList.add(knowledge.getName());
						}

						String tagIds = tagIdsBuffer
								.substring(0, tagIdsBuffer.lastIndexOf(","));
						String tagNames = tagNamesBuffer.substring(0,
								tagNamesBuffer.lastIndexOf(","));

						tagNames.replace(",", " ,");
						record.setKnowledgeNamesStr(tagNames);
						record.setKnowledgeIdsStr(tagIds);
						record.setKnowledgeIds(knowledgeIdList);
						record.setKnowledgeNames(tagNameList);
						// Posted to the UI thread with this activity for the follow-up step.
						runOnUiThread(new SaveProgressRunnable(this));
					}
				}
				break;
			case 101:
				// The edit screen returns a basic record, so a new enhancement record is built
				// from it and the local values it lacks are restored: correct status, question uid
				// and histories.
				ErrorQuestionRecord updatedBasicInfo = (ErrorQuestionRecord) resultIntent
						.getParcelableExtra("error_question_record");

				int correctStatus = this.record.getCorrectStatus();
				String questionId = this.record
						.getErrorQuestionUid();
				
				this.record = new ErrorQuestionEnhancementRecord();
				ErrorQuestionEnhancementRecord.copyFields(
						updatedBasicInfo, this.record);
				this.record.setErrorHistories(this.histories);
				this.record
						.setHasMyAnswer((this.histories != null)
								&& (this.histories.size() > 0));
				
				// The answer count follows the histories, for example 2 histories give hasMyAnswer
				// true and a count of 2.
				this.record
						.setMyAnswerCount(this.histories != null ? this.histories
								.size() : 0);
				
				this.record.setErrorQuestionUid(questionId);
				
				// A changed subject is detected in onBackPressed by comparing with
				// initialSubjectId.
				this.subjectId = updatedBasicInfo.getSubjectId();
				
				this.captureCount = resultIntent.getIntExtra("capture", 0);
				this.reviewCount = resultIntent.getIntExtra("review_times", 0);
				int coursewarePages = resultIntent.getIntExtra(
						"courseware_pages_count", 0);

				this.record.setCapture(this.captureCount);
				this.record.setReviewTimes(this.reviewCount);
				this.record.setCoursewarePagesCount(coursewarePages);

				this.record.setCorrectStatus(correctStatus);
				// When the edit returned no knowledge ids, the names and ids of the updated
				// question are used and the record re-initialised from them.
				if (StringUtils.isEmpty(this.record.getKnowledgeIdsStr())) {
					ExaminationQuestion updatedQuestion = updatedBasicInfo
							.getErrorExaminationQuestion();
					if (updatedQuestion != null) {
						this.record.setKnowledgeNamesStr(updatedQuestion.getAllkenNames());
						this.record.setKnowledgeIdsStr(updatedQuestion.getAllkenIds());
						this.record.init();
					}
				}

				refreshResult();
				break;
			default:
				break;
			}
		}

		// The base class is called for every result, including cancelled ones.
		super.onActivityResult(requestCode, resultCode, resultIntent);
	}
	
	// Marks the record as edited and hands the current record back to the list screen.
	private void setEditResult() {
		this.resultIntent = new Intent(this,
				ConqueredOrUnconqueredErrorRecordListActivity.class);
		this.resultIntent.putExtra("pic_question_handle_completed",
				"pic_question_edit_completed");
		this.resultIntent.putExtra("error_question_record",
				(Parcelable) this.record);
		setResult(RESULT_OK, this.resultIntent);
	}
	
	// Rebinds the screen with the current record and then reports the same edit result as
	// setEditResult.
	private void refreshResult() {
		bindRecord(this.record);

		this.resultIntent = new Intent(this,
				ConqueredOrUnconqueredErrorRecordListActivity.class);
		this.resultIntent.putExtra("pic_question_handle_completed",
				"pic_question_edit_completed");
		this.resultIntent.putExtra("error_question_record",
				(Parcelable) this.record);
		setResult(RESULT_OK, this.resultIntent);
	}
	
	// Only one upload runs at a time; the flag is cleared by a helper through clearUploadingFlag.
	// An empty text makes an image history of type 2 with id -2, otherwise a text history of type
	// 1 with id -1; for example the text "x=2" gives type 1 and id -1.
	private void uploadAnswer(String textAnswer,
			String fileName) {
		if (!(this.uploadingAnswer)) {
			this.uploadingAnswer = true;
			showProgressAlert(R.string.upload_answer_text);
			
			if (StringUtils.isEmpty(textAnswer)) {
				this.newAnswerHistory = new ErrorHistory(
						System.currentTimeMillis(), 2, textAnswer, fileName);
				this.newAnswerHistory.setId(-2L);
			} else {
				this.newAnswerHistory = new ErrorHistory(
						System.currentTimeMillis(), 1, textAnswer, fileName);
				this.newAnswerHistory.setId(-1L);
			}
			uploadAnswerAsync();
		}
	}
	
	private void uploadAnswerAsync() {
		// The dialog buttons are hidden while the upload runs.
		setButtonVisibility(this.progressDialog, View.GONE);

		// UploadThread works from the state set above, such as newAnswerHistory.
		new UploadThread(this).start();
	}

	// Runs the upload again before the base class shows its progress bar.
	@Override
	public final void showProgressBar() {
		uploadAnswerAsync();
		super.showProgressBar();
	}

	@Override
	public final void onProgressCancel() {
		// The manager's cache is cleared before the base class handles the cancel.
		this.recordManager.clearCache();
		super.onProgressCancel();
	}
	
	// Callers pass 0 when the record is in the conquered list and 1 otherwise.
	private void showProgressDialog3(int conquered) {
		showProgressDialog2(R.string.adding_error_record_to_unconquered_or_conquered_list);
		new DetailsMarkThread(this, conquered).start();
	}

	@Override
	public void onClick(View view) {
		Intent newQuestionAddIntent;
		switch (view.getId()) {
		// Opens the class note for the tapped one-to-one row, naming the note after the teacher.
		case R.id.one_to_one_infos_item_layout_ll:
			OneToOneInfo oneToOneTag = (OneToOneInfo) view.getTag();
			ClassNote oneToOneNote = new ClassNote();
			oneToOneNote.init();
			oneToOneNote.setId(oneToOneTag.getClassNoteId());
			oneToOneNote.setName(oneToOneTag.getTeacherName());
			Intent noteIntent = new Intent(this, ClassNoteTypeQuestionAct.class);
			noteIntent.putExtra("page_count", oneToOneNote);
			noteIntent.putExtra("wrong_id", this.record.getErrorRecordId());
			startActivity(noteIntent);
			break;
		case R.id.title_back_layer:
			onBackPressed();
			break;
		case R.id.teacher_sound_play_ll:
			// Marks the teacher clip as requested before toggling playback.
			this.playingSource = 2;
			toggleSoundPlayback();
			break;
		case R.id.teacher_corrected_reply_button_ll:
			Intent correntReplyIntent = new Intent(this,
					ClassPlayAct.class);
			correntReplyIntent.putExtra("error_question_record",
					(Parcelable) this.record);
			correntReplyIntent.putExtra("subject_id", this.subjectId);
			startActivity(correntReplyIntent);
			break;
		case R.id.student_sound_play_ll:
			this.playingSource = 1;
			toggleSoundPlayback();
			break;
		case R.id.question_detail_no_knowledge:
		case R.id.question_view_pager_adapter_question_detail_no_knowledge:
			newQuestionAddIntent = new Intent(this,
					SelectKnowledgeActivity.class);
			newQuestionAddIntent.putExtra("subject_id", this.subjectId);
			newQuestionAddIntent.putExtra("error_question_id",
					this.recordId);
			newQuestionAddIntent.putExtra("is_need_upload", true);
			startActivityForResult(newQuestionAddIntent, 33);
			break;
		// The time is saved only when it differs from the stored one, then the ask screen opens
		// and the new-ask badge count is reset.
		case R.id.student_append_ask_rl:
			if ((this.askMessageCount != null)
					&& (this.lastRequestTime != this.askMessageCount.getCurrentTime())) {
				SharedPreferences.Editor editor = this.configPrefs.edit();

				editor.putLong("last_request_time" + this.currentUserId
						+ this.record.getErrorRecordId(), this.askMessageCount.getCurrentTime());
				editor.commit();

				this.lastRequestTime = this.askMessageCount.getCurrentTime();
			}

			Intent listIntent = new Intent(this, ChatingMoreAskAct.class);
			listIntent.putExtra("ask_message_count", this.askMessageCount);
			listIntent.putExtra("subject_id", this.subjectId);
			listIntent.putExtra("NEW_ADD_MSG_COUNT", this.newAskCount);

			Bundle extras = new Bundle();
			extras.putParcelable("error_question_record", this.record);
			listIntent.putExtras(extras);
			startActivity(listIntent);

			this.newAskCount = 0;
			break;
		case R.id.question_view_pager_adapter_question_detail_question_type_tv:
			int grade = ThreeMinuteClassroomApplication.getInstance().getCurrentUser().getGrade();
			// A grade of 0 is treated as grade 4 when looking up the subject's question types.
			if (grade == 0) {
				grade = 4;
			}
			Map<Integer, String> countMap = EducationDictionary.getQuestionTypes(this.subjectId, grade);
			// The type picker appears only when the dictionary returns at least one type.
			if ((countMap != null) && (!(countMap.isEmpty()))) {
				showTypeDialog(countMap);
			}
			break;
		case R.id.wrong_question_homework:
			// In image-only mode this button deletes the record after a prompt; the positive
			// button carries the cancel label and the negative one the confirm label, each with
			// its own listener.
			if (isRecordOnly) {
				AlertDialog.Builder pushBuilder = new AlertDialog.Builder(
						new ContextThemeWrapper(this, this.dialogTheme));
				pushBuilder.setTitle(R.string.warm_prompt_text)
						.setMessage(R.string.will_delete_select)
						.setPositiveButton(R.string.cancle_text, new ErrorDetailsDismissClickListener(this))
						.setNegativeButton(R.string.confirm_text, new DetailsDismissListener(this));
				pushBuilder.create().show();
			} else {
				Intent pushIntent = new Intent(this, PushQuestionListActivity.class);

				pushIntent.putExtra("error_question_record_id",
						this.record.getErrorRecordId());

				pushIntent.putExtra("subject_id", this.subjectId);
				startActivity(pushIntent);
			}
			break;
		case R.id.wrong_question_log_sheet:
			// Image-only records open the teacher answer when there is one, ask for a teacher when
			// status is not 2, and do nothing while a request is waiting; other records open the
			// answer history.
			if (isRecordOnly) {
				if (this.hasTeacherAnswer) {
					Intent taIntent = new Intent(this,
							ErrorQuestionTeacherAnswerAct.class);
					taIntent.putExtra("error_question_record",
							(Parcelable) this.record);
					startActivity(taIntent);
					
					FamousTeacherClassInformation f = this.record.getSolveClass();
					if (f != null) {
						f.setViewTimesToOne();
					}
					this.teacherAnswerLayout.setVisibility(View.GONE);
				}
				else if (this.record.getCorrectStatus() != 2) {
					Intent correctIntent = new Intent(this,
							SelectTeachersActivity.class);

					Bundle bundle = new Bundle();
					bundle.putLong("errorquestionId", this.recordId);

					bundle.putInt("from_app", 2);
					correctIntent.putExtras(bundle);
					correctIntent.putExtra("KEY_SUBJECT_ID", this.subjectId);
					startActivityForResult(correctIntent, 15);
				}
			} else {
				Intent detailsIntent = new Intent(this,
						ErrorAnswerHistoriesActivity.class);

				detailsIntent.putExtra("wrong_id", this.record.getErrorRecordId());
				detailsIntent.putExtra("question", (Parcelable) this.question);

				// The owner id is sent only when viewing another user's record.
				if (this.ownerId != this.currentUserId) {
					detailsIntent.putExtra("error_record_owner_id",
							this.ownerId);
				}
				detailsIntent.putExtra("subject_id", this.subjectId);
				startActivity(detailsIntent);
			}
			break;
		case R.id.exercise_button:
			// Image-only records use this button for answer history; others either load the pushed
			// question or move the record between the conquered and unconquered lists.
			if (isRecordOnly) {
				openAnswerHistories();
			} else if (!(this.exerciseInProgress)) {
				this.exerciseInProgress = true;

				if (this.record.isHavePushQuestion()) {
					ConqueredOrUnconqueredErrorRecordListActivity
							.loadQuestionInThread(this.record, this, this.subjectId,
									this.exerciseCallback);
				} else if (this.isConqueredList) {
					showProgressDialog3(0);
				} else {
					showProgressDialog3(1);
				}
			}
			break;
		// Opening the teacher answer from the banner marks it viewed and hides the banner.
		case R.id.question_detail_teacher_answer_top_ll:
			Intent teacheranswerIntent = new Intent(this,
					ErrorQuestionTeacherAnswerAct.class);
			teacheranswerIntent.putExtra("error_question_record",
					(Parcelable) this.record);
			startActivity(teacheranswerIntent);
			FamousTeacherClassInformation teacherAnswerInfo = this.record.getSolveClass();
			if (teacherAnswerInfo != null) {
				teacherAnswerInfo.setViewTimesToOne();
			}
			this.teacherAnswerLayout.setVisibility(View.GONE);
			break;
		case R.id.question_detail_teacher_answer_top_iv:
			// Tapping the banner image marks it viewed, hides it and starts UploadAnswerThread.
			FamousTeacherClassInformation topInfo = this.record.getSolveClass();
			if (topInfo != null) {
				topInfo.setViewTimesToOne();
			}
			this.teacherAnswerLayout.setVisibility(View.GONE);
			new UploadAnswerThread(this).start();
			break;
		case R.id.question_detail_own_answer_iv:
		case R.id.question_detail_imageview:
			// Both pictures keep their URL in the view tag, so the pager opens with just that one
			// image.
			openImagePager(this,
					new String[] { (String) view.getTag()}, 0);
			
			break;
		case R.id.question_detail_own_more_answer_tv:
			openAnswerHistories();
			break;
		case R.id.request_teacher_explain_rl:
			Intent correctIntent = new Intent(this, SelectTeachersActivity.class);

			Bundle bundle = new Bundle();
			bundle.putLong("errorquestionId", this.recordId);

			bundle.putInt("from_app", 2);
			correctIntent.putExtras(bundle);
			correctIntent.putExtra("KEY_SUBJECT_ID", this.subjectId);
			startActivityForResult(correctIntent, 15);

			break;
		case R.id.one_to_one_explain_rl:
			ClassNote classNote = new ClassNote();
			classNote.init();
			// Uses the first one-to-one info, so the record must hold at least one.
			classNote.setId(this.record.getOneToOneInfos().get(0).getClassNoteId());

			Intent intent = new Intent(this, ClassNoteTypeQuestionAct.class);
			intent.putExtra("page_count", classNote);

			intent.putExtra("wrong_id", this.record.getErrorRecordId());
			startActivity(intent);
			break;
		case R.id.myself_explain_tv:
		case R.id.question_detail_own_answer_ib:
			// The chooser offers camera, gallery and text; PicSourceChoiceListener handles the
			// picked index.
			this.optionDialog = new AlertDialog.Builder(new ContextThemeWrapper(
					this, dialogTheme))
					.setIcon(android.R.drawable.ic_dialog_map)
					.setTitle(
							getString(R.string.select_resource))
					.setNegativeButton(
							getString(R.string.cancel_text),
							new DismissOnClickListener(this))

					.setItems(
							new CharSequence[] {
									getString(R.string.capture_from_camera_text),
									getString(R.string.capture_from_gallery_text),
									getString(R.string.text) },
							new PicSourceChoiceListener(this))

					.create();

			this.optionDialog.show();
			break;
		case R.id.question_detail_homeosemy_question_layout:
			Intent practice = new Intent(this, PracticeAnswerAct.class);

			practice.putExtra("is_example", true);
			practice.putExtra("classroommessage", (Parcelable) this.practiceQuestion);
			practice.putExtra("view_all", true);
			startActivity(practice);
			break;
		case R.id.title_right_first_image_button:
			// The button toggles the popup: state 0 shows it and moves to 1, state 1 dismisses it
			// and moves back to 0.
			switch (this.menuState) {
			case 0:
				// The popup and its button labels are built only once per popup instance; clearing
				// actionPopup forces a rebuild.
				if (this.actionPopup == null) {
					View popupView = getLayoutInflater().inflate(
							R.layout.operation_wicket_dialog_box, null);
					Button exerciseButton = (Button) popupView
							.findViewById(R.id.exercise_button);
					Button logSheetButton = (Button) popupView
							.findViewById(R.id.wrong_question_log_sheet);
					Button homeworkButton = (Button) popupView
							.findViewById(R.id.wrong_question_homework);
					exerciseButton.setOnClickListener(this);
					logSheetButton.setOnClickListener(this);
					homeworkButton.setOnClickListener(this);
					this.actionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					this.actionPopup.setBackgroundDrawable(getResources()
							.getDrawable(R.color.white));
					this.actionPopup.setOutsideTouchable(true);
					if (isRecordOnly) {
						exerciseButton.setText(R.string.error_answer_histories);
						logSheetButton.setText(R.string.wrong_question_edit_text);
						homeworkButton.setText(R.string.wrong_question_delete_text);
						// Editing and deleting need no teacher answer, the user's own record, a
						// status other than 2 and no courseware use; for example an own record
						// with status 1 and no teacher answer gets green enabled buttons.
						boolean editable = !this.hasTeacherAnswer && this.isOwnRecord
								&& this.record.getCorrectStatus() != 2
								&& !this.record.isUsedByCourseware();
						int color;
						if (editable) {
							color = getResources().getColor(
									R.color.error_quetion_number_green);
						} else {
							color = getResources().getColor(R.color.gray);
						}
						logSheetButton.setEnabled(editable);
						homeworkButton.setEnabled(editable);
						logSheetButton.setTextColor(color);
						homeworkButton.setTextColor(color);
						// The log-sheet button then becomes view teacher answer, waiting, or
						// request teacher, overriding the enablement set just above.
						if (this.hasTeacherAnswer) {
							logSheetButton.setTextColor(getResources().getColor(
									R.color.error_quetion_number_green));
							logSheetButton.setText(R.string.teacher_answer_text);
							logSheetButton.setEnabled(true);
						} else if (this.record.getCorrectStatus() == 2) {
							logSheetButton.setTextColor(getResources().getColor(
									R.color.gray));
							logSheetButton.setText(R.string.request_teacher_resove_question_waiting_string);
							logSheetButton.setEnabled(false);
						} else {
							logSheetButton.setTextColor(getResources().getColor(
									R.color.error_quetion_number_green));
							logSheetButton.setText(R.string.request_teacher_resove_question_string);
							logSheetButton.setEnabled(true);
						}
					} else {
						// The label switches between the two lists only when adding is allowed and
						// there is no pushed question.
						if (this.canAddToList && !this.record.isHavePushQuestion()) {
							exerciseButton.setText(this.isConqueredList
									? R.string.add_unconquered_list
									: R.string.add_conquered_list);
						}
						// An empty message text or a capture value of 1 turns adding off for the
						// rest of this screen's life.
						if (StringUtils.isEmpty(this.record.getMessageText())
								|| this.record.getCapture() == 1) {
							this.canAddToList = false;
						}
						exerciseButton.setEnabled(this.canAddToList);
						exerciseButton.setTextColor(this.canAddToList
								? getResources().getColor(R.color.error_quetion_number_green)
								: getResources().getColor(R.color.gray));
						logSheetButton.setEnabled(this.canEditRecord);
						logSheetButton.setTextColor(this.canEditRecord
								? getResources().getColor(R.color.error_quetion_number_green)
								: getResources().getColor(R.color.gray));
						homeworkButton.setVisibility(View.GONE);
					}
				}
				// The popup hangs just below the menu button, offset by 1 pixel right and 1 up.
				this.actionPopup.showAsDropDown(this.rightButton, 1, -1);
				this.actionPopup.update();
				this.menuState = 1;
				return;
			case 1:
				this.actionPopup.dismiss();
				this.menuState = 0;
				return;
			default:
				return;
			}
		}

	}
	
	// Builds parallel value and key arrays from the same map so index i of each refers to the same
	// type; the listener receives both to map a choice back to its key.
	private void showTypeDialog(Map<Integer, String> countMap) {
		String[] questionTypeTextArray = new String[countMap.size()];
		Integer[] questionTypesKeysArray = new Integer[countMap.size()];

		int selectedIndex = -1;
		int currentQuestionType = record.getTitleType();
		StringBuffer selectedQuestionType = new StringBuffer();
		countMap.values().toArray(questionTypeTextArray);

		countMap.keySet().toArray(questionTypesKeysArray);

		// For example keys 1, 3 and 5 with current type 3 give selectedIndex 1; types -1 and 0
		// leave it at -1 so no item is checked.
		if ((currentQuestionType != -1) && (currentQuestionType != 0)) {
			for (int key : questionTypesKeysArray) {
				selectedIndex++;
				if (key == currentQuestionType) {
					break;
				}
			}
		}
		PicChoiceClickListener choiceListener = new PicChoiceClickListener(
				this, selectedQuestionType,
				questionTypeTextArray, questionTypesKeysArray);
		this.typeDialog = new AlertDialog.Builder(new ContextThemeWrapper(
				this, dialogTheme))
				.setIcon(android.R.drawable.ic_dialog_map)
				.setTitle(
						R.string.please_first_select_type_text)
				.setNegativeButton(
						getString(R.string.cancel_text),
						new ConfirmDismissListener(this))

				.setSingleChoiceItems(questionTypeTextArray, selectedIndex,
						choiceListener).create();

		this.typeDialog.show();
	}
	
	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.question_detail_own_answer_text_tv:
		case R.id.question_detail_own_answer_iv:
			// Acts on the first history, the one shown in the answer panel.
			ErrorHistory selectedHistory = this.record.getErrorHistories().get(0);
			// -2 / -1 表示作答尚未上传完成
			if ((selectedHistory.getId() == -2L)
					|| (selectedHistory.getId() == -1L)) {
				// An answer still uploading cannot be deleted, so only a notice is shown.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.warm_prompt_text)
						.setMessage(R.string.my_answer_uncomplete_upload_text)
						.setPositiveButton(R.string.confirm_text, new CancelDismissListener(this))
						.create().show();
			}
			else {
				// Confirming the delete hands the first history to SaveFirstHistoryListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.warm_prompt_text)
						.setMessage(R.string.will_delete_select)
						.setPositiveButton(R.string.confirm_text, new SaveFirstHistoryListener(this))
						.setNegativeButton(R.string.cancel, new ErrorDetailsNoOpClickListener(this)).create().show();
			}

			break;
		}return true;
	}

	private void openAnswerHistories() {
		Intent detailsIntent = new Intent(this,
				ErrorAnswerHistoriesActivity.class);
		detailsIntent.putExtra("wrong_id", this.record.getErrorRecordId());
		// An empty question is sent because image-only records have none; the result comes back as
		// request 32.
		detailsIntent.putExtra("question", (Parcelable) new ExaminationQuestion());
		if (this.ownerId != this.currentUserId) {
			detailsIntent.putExtra("error_record_owner_id", this.ownerId);
		}
		detailsIntent.putExtra("subject_id", this.subjectId);
		startActivityForResult(detailsIntent, 32);
	}
	
	// A tap on the clip that is playing stops it; a tap on the other clip stops the current one
	// and starts the new one. For example with the student clip playing, a tap on the teacher row
	// stops and then starts playback.
	private void toggleSoundPlayback() {
		if (!(this.soundPlaying)) {
			startSoundPlayback();
		} else {
			if ((this.currentPlayingSource == 0)
					|| (this.currentPlayingSource == this.playingSource)) {
				stopSound();
			} else {
				stopSound();
				startSoundPlayback();
			}
		}
	}
	
	private void startSoundPlayback() {
		// Only the student source loads its clip into the playing fields here; any other source
		// plays with whatever the fields already hold.
		if(this.playingSource==1){
			this.playingAnimation=studentSoundAnimation;
			this.playingTimeText=studentSoundTimeText;
			this.playingSoundPath=studentSoundPath;
			this.playingSoundDuration=studentSoundDuration;
		}
		// Nothing happens without a bound sound player or a clip path; soundPlaying is set through
		// markSoundPlaying, not here.
		if ((soundPlayer == null) || (StringUtils.isEmpty(this.playingSoundPath))) {
			return;
		}

		soundPlayer.resumePlaying(this.playingSoundPath);
		// Records which clip is now playing so toggleSoundPlayback can tell a repeat tap from a
		// switch.
		this.currentPlayingSource = (this.playingSource == 1 ? 1 : 2);
		
	}

	// Opens the full-screen image pager at the given index; the caller's context starts it.
	public static void openImagePager(Context context,
			String[] imageUrls, int currentImageIndex) {
		Intent imageIntent = new Intent(context, ImagePagerActivity.class);

		imageIntent.putExtra("pic_urls", imageUrls);
		imageIntent.putExtra("image_index", currentImageIndex);
		context.startActivity(imageIntent);
	}
}
