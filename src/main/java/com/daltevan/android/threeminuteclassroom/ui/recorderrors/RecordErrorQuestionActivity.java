/*
 * Builds one QuestionTask for a wrong-question record from a photo, subject, question type,
 * knowledge points, a voice recording, a typed question and a chosen similar question, and lets
 * the user save it. initContent fills the task from the launching intent in one of three ways:
 * after cropping, from the error-question list, or from a parcelled task. Taps then open dialogs
 * or child activities, and their results return through onActivityResult and are written back into
 * the task. Helper classes that take the activity as an argument reach its private state through
 * the public static accessors, and several of them change flags such as soundReady, subjectId and
 * uploading. Recording and playback need SoundRecordAndPlayService, which is bound in onStart and
 * unbound in onStop; saving requires a picture and a subject and runs UploadRunnable on a new
 * thread.
 */
package com.daltevan.android.threeminuteclassroom.ui.recorderrors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.model.ErrorQuestionRecord;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.ui.TextInformationEditAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.RecordServiceConnection;
import unnamed.RecordPopupClickListener;
import unnamed.SoundStopThread;
import unnamed.FinishActivityListener;
import unnamed.ViewClickDialogListener;
import unnamed.ItemSelectDialogListener;
import unnamed.DismissDialogListener;
import unnamed.UploadRunnable;
import unnamed.SaveQuestionThread;
import unnamed.RecordErrorMessageHandler;
import unnamed.SoundDurationListener;
import unnamed.RecordErrorSoundStartListener;
import unnamed.RecordErrorSoundErrorListener;
import unnamed.RecordErrorCountDownTimer;
import unnamed.CloseDialogListener;
import unnamed.SubjectChangeDialogListener;
import unnamed.NoOpDialogListener;
import unnamed.RecordErrorPhotoPickListener;
import unnamed.ProgressListener;
import unnamed.ImageLoader;
import unnamed.BitmapSpan;
import unnamed.AppLog;
import unnamed.HtmlTableHandler;
import unnamed.HtmlFormatter;
import unnamed.HtmlImageGetter;
import unnamed.StringUtils;
import unnamed.EducationDictionary;
import unnamed.ToastUtils;
import unnamed.ClassroomDbHelper;
import unnamed.RemoteApiService;
import unnamed.PlayListener;
import unnamed.SoundPlayCallback;
import unnamed.DurationCallback;
import unnamed.SoundRecordBinder;

/**
 * 拍照完成后，点击完成拍照跳入的界面
 */
@SuppressLint("InflateParams")
public class RecordErrorQuestionActivity extends CheckUserLoginStatusAct implements View.OnClickListener,
        View.OnLongClickListener {

    private LinearLayout titleBackLayout; // 标题返回 layout
    private TextView titleRightTextView; // 标题右侧 textView
    private TextView titleLeftTextView; // 标题 testView
    private ImageView questionDetailImage; // 题目详情图片
    private LinearLayout cameraLayout; // 拍照界面布局
    private TextView subjectDescribeTextView; // 科目描述
    private TextView subjectContentTextView; // 科目内容 TextView
    private RelativeLayout subjectContentLayout; // 科目内容Layout
    private TextView questionTypeTextView; // 题目类型内容 TextView
    private RelativeLayout questionTypeLayout; // 题目类型内容 Layout
    private TextView knowledgeTextView; // 题目知识点 textView
    private LinearLayout unselectedKnowledgeLayout; // 未选择的题目知识点 Layout
    private LinearLayout selectedKnowledgeLayout; // 已选择的题目知识点 Layout
    private LinearLayout soundUndoLayout; // 播放声音未点击控件layout
    private LinearLayout soundRecordLayout; // 播放声音播放layout
    /**
     * Unlike its neighbours this layout has package visibility; it toggles with soundUndoLayout
     * once a recording has a duration, and tapping it plays or stops the sound.
     */
    LinearLayout soundPlayingLayout; // 播放声音动画Layout
    private ImageView soundShortImage; // 录音时间过段"太短了"提示
    private ImageView soundPlayIcon; // 播放声音时 ImageView
    private TextView soundPlayTimeView; // 播放声音时间 TextView
    /**
     * stopSoundPlayback replaces this reference with the animation from a freshly loaded icon
     * background, so getSoundPlayAnimation returns whichever instance is current at the time of
     * the call.
     */
    private AnimationDrawable soundPlayAnimation; // 播放声音时帧动画
    private LinearLayout wordUndoLayout; // 文字输入时未选择的layout
    private TextView wordAskedTextView; // 已编辑文字提示
    private LinearLayout searchUndoLayout; // 查找未点击控件layout
    private LinearLayout savedSimilarLayout; // 已保存的相似题控件layout
    private LinearLayout savedSimilarSelectorsLayout; // 已保存的相似题选项layout
    private TextView savedSimilarTextView; // 如果有相似题目显示

    /**
     * Created anew each time recording starts, so it is null until the first recording; onStop
     * checks for null before touching it.
     */
    private PopupWindow soundRecordPopup; // 录音弹出窗口
    private ImageView soundPopupIcon;
    private AnimationDrawable soundPopupAnimation;
    private TextView soundRecordPopupText;
    /**
     * Replaced on every start and cancelled before replacement so two timers never run at once;
     * recording starts it with 60000 and countdownEnabled, restartCountdown with soundDuration and
     * the opposite flag.
     */
    private RecordErrorCountDownTimer countDownTimer;

    private Resources resources; // 资源文件夹
    private Animation selectAnimation; // 科目选择弹出动画
    private LayoutAnimationController layoutAnimation; // 科目选择布局动画

    private boolean soundPlaying; // 语音是否正在播放
    private String soundPath; // 语音路径
    /**
     * Kept in step with similarQuestion: set from it at start, set true after a search result and
     * false by clearSimilarQuestion; showSimilarQuestion draws nothing while it is false.
     */
    private boolean hasSimilarQuestion;
    private ExaminationQuestion similarQuestion;
    private boolean fromErrorQuestions; // 是否来自于错题列表
    /**
     * Filled only when the screen is opened from the error-question list; on the other paths they
     * stay 0.
     */
    private int capture, reviewTimes, coursewarePagesCount;

    /**
     * -1 means nothing chosen yet; applySelectedText resets it to 0 when the subject changes, and
     * showSingleChoiceDialog treats both -1 and 0 as no preselection.
     */
    private int questionTypeId = -1; // 题目类型ID
    private QuestionTask questionTask;

    /**
     * This and the static methods that follow let helper classes that receive the activity read or
     * set its private fields; each setter returns the value it stored.
     */
    public static ClassroomDbHelper getQuestionStore(RecordErrorQuestionActivity activity) {
        return activity.questionStore;
    }

    public static boolean isFromErrorQuestions(RecordErrorQuestionActivity activity) {
        return activity.fromErrorQuestions;
    }

    public static ExaminationQuestion getSimilarQuestion(RecordErrorQuestionActivity activity) {
        return activity.similarQuestion;
    }

    public static int getCapture(RecordErrorQuestionActivity activity) {
        return activity.capture;
    }

    public static int getReviewTimes(RecordErrorQuestionActivity activity) {
        return activity.reviewTimes;
    }

    public static int getCoursewarePagesCount(RecordErrorQuestionActivity activity) {
        return activity.coursewarePagesCount;
    }

    public static ProgressListener getProgressListener(RecordErrorQuestionActivity activity) {
        return activity.callback;
    }

    public static RemoteApiService getQuestionCache(RecordErrorQuestionActivity activity) {
        return activity.questionCache;
    }

    /**
     * questionId is the similar-question id the task had when the screen opened. If that id is
     * non-zero and the task now points elsewhere, the stored question is removed: opened with 42
     * and changed to 57, or cleared to 0, deletes 42; keeping 42 deletes nothing.
     */
    public static void deleteUnusedQuestion(RecordErrorQuestionActivity activity) {
        if (activity.questionId != 0L
                && activity.questionId != activity.questionTask.getResembleThemeId()) {
            // 若本地有问题id，且相似题id与当前相似题id不同，则删除本地没用id对应的问题
            activity.questionStore.deleteQuestionByThemeId(activity.questionId);
            AppLog.logInfo(activity.getClass(), "delete local no use HomeseMyQuestion id = " + activity.questionId);
        }
    }

    /**
     * Cancels any running timer first so only one drives the display; the new one counts from the
     * recorded soundDuration instead of the fixed 60000 used when recording starts.
     */
    public static void restartCountdown(RecordErrorQuestionActivity activity) {
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }
        activity.countDownTimer = new RecordErrorCountDownTimer(activity, activity.soundDuration, !activity.countdownEnabled);
        activity.countDownTimer.start();
    }

    public static boolean setSoundReady(RecordErrorQuestionActivity activity) {
        activity.soundReady = true;
        return true;
    }

    public static boolean setServiceBound(RecordErrorQuestionActivity activity) {
        activity.serviceBound = true;
        return true;
    }

    public static long getSoundDuration(RecordErrorQuestionActivity activity) {
        return activity.soundDuration;
    }

    /**
     * Passing nulls sets all four knowledge fields of the task to null, unlike an empty selection
     * in onActivityResult, which stores empty strings and empty lists.
     */
    public static void clearKnowledge(RecordErrorQuestionActivity activity) {
        activity.saveKnowledgeSelection(null, null, null, null);
        // The list is static, so clearing it affects every instance of this screen and the value
        // it carries into the next one.
        selectedKnowledges.clear();
        activity.knowledgeTextView.setVisibility(View.GONE);
        activity.knowledgeTextView.setVisibility(View.VISIBLE);
        activity.knowledgeTextView.setText(R.string.record_subject_questiontype_knowledge_hint);
        AppLog.logInfo(activity.getClass(), "delete konwledges");
    }

    public static boolean setSubjectSelected(RecordErrorQuestionActivity activity) {
        activity.subjectSelected = true;
        return true;
    }

    public static TextView getSubjectContentTextView(RecordErrorQuestionActivity activity) {
        return activity.subjectContentTextView;
    }

    public static int getQuestionTypeId(RecordErrorQuestionActivity activity) {
        return activity.questionTypeId;
    }

    public static TextView getQuestionTypeTextView(RecordErrorQuestionActivity activity) {
        return activity.questionTypeTextView;
    }

    /**
     * Only the field changes here; applySelectedText copies subjectId into the task afterwards.
     */
    public static int setSubjectId(RecordErrorQuestionActivity activity, int subjectId) {
        activity.subjectId = subjectId;
        return subjectId;
    }

    public static int setQuestionTypeId(RecordErrorQuestionActivity activity, int questionTypeId) {
        activity.questionTypeId = questionTypeId;
        return questionTypeId;
    }

    /**
     * This id is what startSubmitedPage later hands to the next screen in its bundle.
     */
    public static long setErrorQuestionId(RecordErrorQuestionActivity activity, long errorQuestionId) {
        return activity.errorQuestionId = errorQuestionId;
    }

    public static SoundRecordBinder setSoundRecorder(RecordErrorQuestionActivity activity, SoundRecordBinder soundRecorder) {
        return activity.soundRecorder = soundRecorder;
    }

    public static SoundPlayCallback getSoundListener(RecordErrorQuestionActivity activity) {
        return activity.soundListener;
    }

    public static PlayListener getRecordCallback(RecordErrorQuestionActivity activity) {
        return activity.recordCallback;
    }

    /**
     * Releases the guard that the save button sets before starting UploadRunnable; until this
     * runs, further save taps only show the progress alert and start no second upload.
     */
    public static boolean clearUploading(RecordErrorQuestionActivity activity) {
        activity.uploading = false;
        return false;
    }

    public static ImageView getSoundShortImage(RecordErrorQuestionActivity activity) {
        return activity.soundShortImage;
    }

    public static Handler getMainHandler(RecordErrorQuestionActivity activity) {
        return activity.mainHandler;
    }

    /**
     * Passes the subject id as an extra, the error-question id inside a bundle and the success
     * flag, then finishes so Back does not return to this editor.
     */
    public static void startSubmitedPage(RecordErrorQuestionActivity activity, boolean isSubmitSuccess) {
        Intent submited = new Intent(activity, SubmitedActivity.class);
        submited.putExtra("KEY_SUBJECT_ID", activity.subjectId);

        // 错题id传递
        Bundle bundle = new Bundle();
        bundle.putLong("errorquestionId", activity.errorQuestionId);
        submited.putExtras(bundle);
        submited.putExtra("is_submit_success", isSubmitSuccess);
        activity.startActivity(submited);
        activity.finish();
    }

    /**
     * The progress dialog is dismissed before either follow-up. When opened from the
     * error-question list the result goes to mainHandler as message 103 with arg1 1 for success
     * and 0 for failure; otherwise SaveQuestionThread takes over.
     */
    public static void notifySaveResult(RecordErrorQuestionActivity activity, boolean success) {
        if (activity.progressDialog2 != null && activity.progressDialog2.isShowing()) {
            activity.progressDialog2.dismiss();
        }
        if (activity.fromErrorQuestions) {
            Message.obtain(activity.mainHandler, 103, success ? 1 : 0, 0).sendToTarget();
        } else {
            new SaveQuestionThread(activity, success).start();
        }
    }

    /**
     * The three callbacks are registered again before every start. If the service is not bound yet
     * the call does nothing, so onClick checks soundRecorder itself before setting recording.
     */
    public static void startSoundRecord(RecordErrorQuestionActivity activity, String soundPath) {
        if (activity.soundRecorder != null) {
            activity.soundRecorder.registerCallbacks(activity.durationCallback, activity.soundListener,
                    activity.recordCallback);
            activity.soundRecorder.startRecording(soundPath);
        }
    }

    /**
     * Requires that recording was started from onClick, because the popup animation, timer and
     * popup are created there. When priodOver is true the full 60000 period is shown as the
     * duration at once; otherwise SoundStopThread works it out. soundReady is cleared until a
     * duration is shown.
     */
    public static void finishSoundRecord(RecordErrorQuestionActivity activity, boolean priodOver) {
        activity.soundPopupAnimation.stop();
        activity.countDownTimer.cancel();
        activity.soundRecordPopup.dismiss();
        activity.stopSoundRecord();
        activity.soundReady = false;
        if (priodOver) {
            activity.showSoundDuration(60000L);
        } else {
            new SoundStopThread(activity).start();
        }
    }

    public static SoundRecordBinder getSoundRecorder(RecordErrorQuestionActivity activity) {
        return activity.soundRecorder;
    }

    /**
     * Static bridge to the private method, for helper classes.
     */
    public static void stopSoundPlayback(RecordErrorQuestionActivity activity) {
        activity.stopSoundPlayback();
    }

    public static TextView getSoundRecordPopupText(RecordErrorQuestionActivity activity) {
        return activity.soundRecordPopupText;
    }

    public static TextView getSoundTimeView(RecordErrorQuestionActivity activity) {
        return activity.soundPlayTimeView;
    }

    public static AnimationDrawable getSoundPlayAnimation(RecordErrorQuestionActivity activity) {
        return activity.soundPlayAnimation;
    }

    public static void showSoundDurationOf(RecordErrorQuestionActivity activity, long duration) {
        activity.showSoundDuration(duration);
    }

    public static void resetWordAsk(RecordErrorQuestionActivity activity) {
        activity.resetWordAskInternal();
    }

    private ClassroomDbHelper questionStore;
    private RemoteApiService questionCache;
    /**
     * Snapshot of the task's similar-question id, taken in initContent and later compared in
     * deleteUnusedQuestion.
     */
    private long questionId; // 问题id
    private long errorQuestionId;
    private User currentUser;
    /**
     * Together with imageSelected this gates saving in onClick and picks the save colour in
     * updateSubmitColor; a subject is also required before type, knowledge or search can be
     * chosen.
     */
    private boolean subjectSelected;
    private boolean imageSelected;

    private int subjectId = -1; // 科目ID

    private SoundRecordBinder soundRecorder;
    /**
     * Passed to bindService in onStart and to unbindService in onStop, which runs only while
     * serviceBound is true.
     */
    private ServiceConnection serviceConnection = new RecordServiceConnection(RecordErrorQuestionActivity.this);
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new RecordErrorMessageHandler(this);
    private boolean serviceBound;
    private boolean recording; // 声音正在录音
    /**
     * Same unit as the 60000 used for a full-length recording; formatted by
     * SoundRecordAndPlayService.formatDuration for display.
     */
    private long soundDuration; // 声音播放时间
    /**
     * Playback is allowed only while this is true; showSoundDuration sets it and finishSoundRecord
     * and onStop clear it.
     */
    private boolean soundReady = false;
    private boolean countdownEnabled = true; // 是否在倒计时
    public DurationCallback durationCallback = new SoundDurationListener(this);
    private SoundPlayCallback soundListener = new RecordErrorSoundStartListener(this);
    private PlayListener recordCallback = new RecordErrorSoundErrorListener(this);

    private String imagePath; // 照片路径
    private String keyWord; // 关键字
    private boolean isOcrSearch;

    /**
     * Static, so the selected knowledge list outlives a single instance of this screen;
     * onActivityResult replaces it and clearKnowledge empties it.
     */
    private static List<Knowledge> selectedKnowledges = new ArrayList<Knowledge>();

    /**
     * Defaults to true, so an intent without the is_image_crop_act extra is handled as coming from
     * the crop screen.
     */
    private boolean isImageCropAct = true;
    private boolean isAskWordQuestion;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.record_errorquestion_layout);

        // The controller keeps the same Animation object, so the 2000 ms duration set afterwards
        // still applies to the subject layout animation.
        selectAnimation = AnimationUtils.loadAnimation(this, R.anim.select_konwledge_open_animation);
        layoutAnimation = new LayoutAnimationController(selectAnimation);
        // 设置动画执行时间
        selectAnimation.setDuration(2000);
        layoutAnimation.setAnimation(selectAnimation);

        resources = getResources();

        currentUser = ThreeMinuteClassroomApplication.getInstance().getCurrentUser();
        questionCache = RemoteApiService.getInstance();

        questionStore = ClassroomDbHelper.getDefault();
        // 标题
        titleBackLayout = (LinearLayout) findViewById(R.id.title_back_layer);
        titleBackLayout.setOnClickListener(this);
        titleRightTextView = (TextView) findViewById(R.id.title_right_textview);
        titleRightTextView.setText(R.string.save_text);
        titleRightTextView.setTextColor(getResources().getColor(R.color.green_529a04));
        titleRightTextView.setVisibility(View.VISIBLE);
        titleRightTextView.setOnClickListener(this);
        titleLeftTextView = (TextView) findViewById(R.id.title_left_textview);
        titleLeftTextView.setText(R.string.wrong_question_edit_text);
        titleLeftTextView.setVisibility(View.VISIBLE);
        // 题目详情
        questionDetailImage = (ImageView) findViewById(R.id.question_detail_imageview);
        questionDetailImage.setOnClickListener(this);
        cameraLayout = (LinearLayout) findViewById(R.id.unrecord_camera_layout);
        cameraLayout.setOnClickListener(this);

        // 科目
        subjectDescribeTextView = (TextView) findViewById(R.id.suject_describe_textview); // 科目
        subjectContentTextView = (TextView) findViewById(R.id.subject_content_textview); // 内容
        subjectContentLayout = (RelativeLayout) findViewById(R.id.suject_suject_content_layout); // 内容layout
        subjectContentLayout.setOnClickListener(this);

        // Puts an asterisk before the subject label and colours only that first character red,
        // marking the subject as required.
        TextView subjectDescribeTextView = this.subjectDescribeTextView;
        String subjectDescribeString = subjectDescribeTextView.getText().toString();
        subjectDescribeString = "*" + subjectDescribeString;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(subjectDescribeString);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffc4272d);
        builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectDescribeTextView.setText(builder);

        // 知识点
        questionTypeTextView = (TextView) findViewById(R.id.question_type_content_textview); // 问题
        questionTypeLayout = (RelativeLayout) findViewById(R.id.questiont_type_content_layout); // 问题类型内容Layout
        questionTypeLayout.setOnClickListener(this);
        knowledgeTextView = (TextView) findViewById(R.id.knowledge_content_textview); // 知识点

        unselectedKnowledgeLayout = (LinearLayout) findViewById(R.id.unselect_knowledge_layout); // 未选择
        selectedKnowledgeLayout = (LinearLayout) findViewById(R.id.selected_knowledge_layout); // 已选择
        unselectedKnowledgeLayout.setOnClickListener(this);
        selectedKnowledgeLayout.setOnClickListener(this);

        // 录音
        soundUndoLayout = (LinearLayout) findViewById(R.id.record_sound_undo_layout); // 录音未点击控件Layout
        soundUndoLayout.setOnClickListener(this);
        soundPlayingLayout = (LinearLayout) findViewById(R.id.record_sound_playing_layout);
        soundRecordLayout = (LinearLayout) findViewById(R.id.record_sound_layout);
        soundPlayingLayout.setOnClickListener(this);
        soundPlayingLayout.setOnLongClickListener(this);
        soundRecordLayout.setOnLongClickListener(this);
        soundShortImage = (ImageView) findViewById(R.id.sound_record_so_short_iv);
        // 播放录音
        soundPlayIcon = (ImageView) findViewById(R.id.record_sound_play_iv); // 播放声音iv
        soundPlayTimeView = (TextView) findViewById(R.id.record_sound_play_time_tv); // 播放声音时间TV
        // Assumes the play icon's background in the layout is an AnimationDrawable; any other
        // drawable makes this cast fail.
        soundPlayAnimation = (AnimationDrawable) soundPlayIcon.getBackground(); // 语音播放动画

        // 文字
        wordUndoLayout = (LinearLayout) findViewById(R.id.record_word_undo_layout); // 文字未点击layout
        wordUndoLayout.setOnClickListener(this);
        wordAskedTextView = (TextView) findViewById(R.id.record_word_asked_textview); // 已编辑文字提示
        wordAskedTextView.setOnClickListener(this);
        wordAskedTextView.setOnLongClickListener(this);
        // 搜题
        searchUndoLayout = (LinearLayout) findViewById(R.id.record_search_and_search_undo_layout);
        searchUndoLayout.setOnClickListener(this);
        savedSimilarLayout = (LinearLayout) findViewById(R.id.saved_similar_question_ll);
        savedSimilarTextView = (TextView) findViewById(R.id.saved_similar_question_tv);
        savedSimilarSelectorsLayout = (LinearLayout) findViewById(R.id.saved_similar_question_selectors_layout);
        savedSimilarLayout.setOnClickListener(this);

        // 判断是从拍照过来还是照片剪切后跳转过来的,值不同读取数据的方式也不同
        Intent intent = getIntent();
        isImageCropAct = intent.getBooleanExtra("is_image_crop_act", isImageCropAct);
        if (isImageCropAct) { // 照片剪切后跳转过来
            // The cropped picture's path comes from the crop screen; both IDs are still -1 here.
            imagePath = intent.getStringExtra("extra_key_image_path");
            // The QuestionTask is built from the current field values before the subject extra
            // below is read.
            questionTask = new QuestionTask(imagePath, subjectId, questionTypeId);
            if (imagePath != null) {
                questionTask.setPicFileName(imagePath);
                refreshImageView();
            }
            // This local subjectId shadows the field; loadSubjectFromTask copies the task's
            // subject into the field and also marks image and subject as selected.
            int subjectId = intent.getIntExtra("KEY_SUBJECT_ID", -1);
            if (subjectId != -1) {
                questionTask.setSubjectId(subjectId);
                loadSubjectFromTask();
            }
        } else {
            // 判断是否来自于错题列表
            String from_app = intent.getStringExtra("from_app");
            // From the error-question list the record's fields are copied into a new task, and the
            // task's similar-question id is taken from its attached question when one exists.
            if ("ErrorQuestions".equals(from_app)) {
                fromErrorQuestions = true;
                ErrorQuestionRecord errorQuestionRecord = (ErrorQuestionRecord) intent
                        .getParcelableExtra("error_question_record");
                capture = intent.getIntExtra("capture", 0);
                reviewTimes = intent.getIntExtra("review_times", 0);
                coursewarePagesCount = intent.getIntExtra("courseware_pages_count", 0);

                questionTask = new QuestionTask();
                QuestionTask.copyFields(errorQuestionRecord, questionTask);
                ExaminationQuestion similarQuestion = questionTask.getHomeosemyQuestion();
                if (similarQuestion != null) {
                    questionTask.setResembleThemeId(similarQuestion.getThemeId());
                }
            } else {
                questionTask = (QuestionTask) intent.getParcelableExtra("question_tast");
            }
            // Only these two branches can leave the task null; the screen then closes before any
            // view is filled from it.
            if (questionTask == null) {
                finish();
                return;
            }
            refreshImageView();

            // Taken before the user can change the similar question, so deleteUnusedQuestion can
            // later tell whether it was replaced.
            questionId = questionTask.getResembleThemeId();
            if (fromErrorQuestions) {
                similarQuestion = questionTask.getHomeosemyQuestion();
            } else {
                // Outside the error-question list the similar question is looked up in the local
                // store by theme id; a miss leaves hasSimilarQuestion false.
                similarQuestion = questionStore.getQuestionByThemeId(questionId);
            }
            hasSimilarQuestion = (similarQuestion != null);
            showSimilarQuestion();

            loadKnowledgeFromTask();
            loadSubjectFromTask();
        }

        // With no picture yet, the camera-or-gallery dialog opens as soon as the screen appears.
        if (StringUtils.isEmpty(questionTask.getPicUrl())) {
            cameraLayout.performClick(); // 进入页面后直接弹出拍照对话框
        }
        AppLog.logInfo(RecordErrorQuestionActivity.class, "已选择的知识点————————————————————" + selectedKnowledges);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored entirely while a recording is running.
        if (!recording) {
            // Leaves at once only when there is no picture, no type-3 sound message (the type
            // showSoundDuration adds), no result list and no similar question; otherwise it asks
            // for confirmation first.
            if ((questionTask.getPicUrl() == null) && (questionTask.getMessageByType(3) == null)
                    && (questionTask.getResultList() == null) && (similarQuestion == null)) {
                finish();
            } else {
                new AlertDialog.Builder(new ContextThemeWrapper(RecordErrorQuestionActivity.this, dialogTheme))
                        .setMessage(R.string.alert_dialog_message_str)
                        .setPositiveButton(android.R.string.ok, new FinishActivityListener(RecordErrorQuestionActivity.this))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        }
    }

    /**
     * Shows the first view and removes the second from layout, used for every empty/filled pair on
     * this screen.
     */
    private static void toggleViews(View shownView, View hiddenView) {
        shownView.setVisibility(View.VISIBLE);
        hiddenView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // The service is created on demand and bound before super.onStart; the recorder is only
        // usable once the connection reports back.
        Intent playIntent = new Intent(this, SoundRecordAndPlayService.class);
        bindService(playIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Tears down in order: the recording popup and its timer, then any recording, then
        // playback, and only then unbinds, because stopping still needs the bound recorder.
        if (soundRecordPopup != null && soundRecordPopup.isShowing()) {
            soundPopupAnimation.stop();
            countDownTimer.cancel();
            soundRecordPopup.dismiss();
        }
        if (recording) {
            stopSoundRecord();
        }
        if (soundPlaying) {
            stopSoundPlayback();
        }
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        soundReady = false;
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.question_detail_imageview:
                // 点击查看图片
                ErrorQuestionDetailsAct.openImagePager(this, new String[] { ((String) view.getTag()) }, 0);
                AppLog.logInfo(getClass(), "question_detail_imageview");
                break;
            case R.id.unrecord_camera_layout:
                // 弹出对话框，选择从相机获取或者从相册获取
                AlertDialog.Builder selectCameraBuilder = new AlertDialog.Builder(new ContextThemeWrapper(RecordErrorQuestionActivity.this, dialogTheme));
                // Offers camera or gallery; RecordErrorPhotoPickListener handles the choice, and
                // its result comes back through onActivityResult.
                cameraDialog = selectCameraBuilder
                        .setIcon(android.R.drawable.ic_dialog_map)
                        .setTitle(resources.getString(R.string.capture_from_resource))
                        .setNegativeButton(resources.getString(R.string.cancel_text),
                                new NoOpDialogListener(RecordErrorQuestionActivity.this))
                        .setItems(
                                new CharSequence[] {
                                        resources.getString(R.string.capture_from_camera_text),
                                        resources.getString(R.string.capture_from_gallery_text) },
                                new RecordErrorPhotoPickListener(RecordErrorQuestionActivity.this)).create();
                cameraDialog.show();
                break;

            case R.id.suject_suject_content_layout:
                // 播放布局动画
                subjectContentLayout.setLayoutAnimation(layoutAnimation);
                subjectContentLayout.startLayoutAnimation();
                showSingleChoiceDialog(getSubjectMap(), subjectContentTextView, R.string.subject_select_text,
                        R.string.please_first_select_subject_text);
                break;

            case R.id.questiont_type_content_layout:
                if (!subjectSelected) {
                    ToastUtils.show(this, R.string.please_first_select_subject_text, Toast.LENGTH_SHORT);
                } else { // 选择题目类型
                    Map<Integer, String> questionTypeMaps = getQuestionTypeMap();
                    // An empty or null type map for the subject and role leaves the tap without
                    // visible effect.
                    if (questionTypeMaps != null && !questionTypeMaps.isEmpty()) {
                        showSingleChoiceDialog(questionTypeMaps, questionTypeTextView, R.string.question_type_text,
                                R.string.please_first_select_type_text);
                    }
                }
                break;

            case R.id.unselect_knowledge_layout:
            case R.id.selected_knowledge_layout:
            case R.id.knowledge_content_textview:
                if (!subjectSelected) {
                    ToastUtils.show(this, R.string.please_first_select_subject_text, Toast.LENGTH_SHORT);
                } else { // 选择知识点
                    // Request code 0; the currently chosen knowledge ids are sent so the picker
                    // can show them as selected.
                    Intent knowledgeIntent = new Intent(RecordErrorQuestionActivity.this, SelectKnowledgeActivity.class);
                    knowledgeIntent.putExtra("subject_id", subjectId);
                    knowledgeIntent.putExtra("knowledgeids", (Serializable) questionTask.getKnowledgeIds());
                    startActivityForResult(knowledgeIntent, 0);
                    AppLog.logInfo(getClass(), "knowledge_content_textview");
                }
                break;

            case R.id.record_sound_undo_layout:
                AppLog.logInfo(getClass(), "record_sound_undo_layout");
                if (!recording) {
                    File soundFile = null;
                    // When external storage gives no directory, soundPath keeps its previous
                    // value, and recording starts only if that value is not empty.
                    File rootDir = getExternalFilesDir("/.audio/");
                    if (rootDir != null) {
                        soundFile = rootDir;
                        // The file name comes from the current user id, placed under the app's
                        // external .audio directory.
                        soundPath = soundFile.getPath()
                                + "/"
                                + StringUtils.createAudioFileName(ThreeMinuteClassroomApplication.getInstance().getUserId());
                    }
                    // recording is set only after the start call went out, and the popup and 60000
                    // countdown exist only in this branch.
                    if (soundRecorder != null && !StringUtils.isEmpty(soundPath)) {
                        startSoundRecord(this, soundPath);
                        recording = true;
                        AppLog.logInfo(getClass(), "start record");

                        final LayoutInflater inflater = getLayoutInflater();
                        View recordPopwindow = inflater.inflate(R.layout.sound_record_popwindow, null);
                        soundRecordPopup = new PopupWindow(recordPopwindow, LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        LinearLayout popLayer = (LinearLayout) recordPopwindow
                                .findViewById(R.id.sound_record_popwindow_ll);
                        soundPopupIcon = (ImageView) recordPopwindow.findViewById(R.id.sound_record_popwindow_iv);
                        soundPopupAnimation = (AnimationDrawable) soundPopupIcon.getBackground();
                        soundRecordPopupText = (TextView) recordPopwindow.findViewById(R.id.sound_record_popwindow_tv);

                        // Taps on the popup body go to RecordPopupClickListener, and the popup is
                        // centred over the whole frame.
                        popLayer.setOnClickListener(new RecordPopupClickListener(RecordErrorQuestionActivity.this));
                        soundRecordPopup.showAtLocation(findViewById(R.id.all_frame_layout), Gravity.CENTER, 0, 0);

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        countDownTimer = new RecordErrorCountDownTimer(this, 60000L,
                                countdownEnabled);
                        countDownTimer.start();
                        soundPopupAnimation.start();
                    }
                }
                break;
            case R.id.record_sound_playing_layout:
                AppLog.logInfo(getClass(), "record_sound_playing_layout");
                if (soundPlaying) {
                    // 点击按钮，停止播放
                    stopSoundPlayback();
                } else { // 播放声音
                    // Plays only when a recording has been measured (soundReady), a path exists
                    // and the service binder is present; otherwise the tap is ignored.
                    if (soundRecorder != null && !StringUtils.isEmpty(soundPath) && soundReady) {
                        soundRecorder.resumePlaying(soundPath);
                    }
                }
                break;
            case R.id.record_word_asked_textview:
            case R.id.record_word_undo_layout:
                AppLog.logInfo(getClass(), "record_word_asked_textview");
                // 进入文字编辑布局
                Intent textEditIntent = new Intent(this, TextInformationEditAct.class);
                // The existing text is passed in only when a typed question is already set, so the
                // editor opens empty the first time; request code 4.
                if (isAskWordQuestion) {
                    textEditIntent.putExtra("first_text_content", wordAskedTextView.getText().toString());
                }
                startActivityForResult(textEditIntent, 4);
                break;

            case R.id.record_search_and_search_undo_layout:
                if (!subjectSelected) {
                    ToastUtils.show(this, R.string.please_first_select_subject_text, Toast.LENGTH_SHORT);
                } else {
                    // Request code 1; the keyword and OCR flag from the previous search are passed
                    // back so the search can resume.
                    Intent searchIntent = new Intent(this, SearchResultAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("question_tast", questionTask);
                    bundle.putString("key_word", keyWord);
                    bundle.putBoolean("is_ocr_realize_search", isOcrSearch);
                    searchIntent.putExtras(bundle);
                    startActivityForResult(searchIntent, 1);
                    AppLog.logInfo(getClass(), "record_search_and_search_undo_layout");
                }
                break;

            case R.id.saved_similar_question_ll:
                AppLog.logInfo(getClass(), "record_searched_textview");
                if (hasSimilarQuestion) {
                    Intent simIntent = new Intent(this, SimilarQuestionAct.class);
                    simIntent.putExtra("examination_question", (Parcelable) similarQuestion);
                    startActivity(simIntent);
                }
                break;
            case R.id.title_back_layer:
                onBackPressed();
                AppLog.logInfo(getClass(), "title_back_layer");
                break;

            case R.id.title_right_textview:
                // The image is checked before the subject. Every valid tap shows the upload alert,
                // but a new UploadRunnable starts only while uploading is false.
                if (!imageSelected) {
                    ToastUtils.show(this, R.string.record_not_capture_image_message, Toast.LENGTH_SHORT);
                } else if (!subjectSelected) {
                    ToastUtils.show(this, R.string.please_first_select_subject_text, Toast.LENGTH_SHORT);
                } else {
                    showProgressAlert(R.string.upload_text);
                    if (!uploading) {
                        uploading = true;
                        new Thread(new UploadRunnable(this)).start();
                    }
                    AppLog.logInfo(getClass(), "title_right_textview");
                }
                break;

            default:
                break;
        }
    }

    // 获取问题类型的map集合
    private Map<Integer, String> getQuestionTypeMap() {
        AppLog.logInfo(getClass(), "question_type_content_textview");
        // Role 0 is looked up as role 4, so a user with role 0 sees role 4's question types for
        // the chosen subject.
        int role = ThreeMinuteClassroomApplication.getInstance().getCurrentUser().getRole();
        if (role == 0)
            role = 4;
        Map<Integer, String> questionTypeMaps = EducationDictionary.getQuestionTypes(subjectId, role);
        return questionTypeMaps;
    }

    // 获取科目的map集合
    private LinkedHashMap<Integer, String> getSubjectMap() {
        // Role 2 sees only subject keys 1, 2 and 3, in the dictionary's order; every other role
        // gets the shared dictionary map itself, not a copy.
        LinkedHashMap<Integer, String> subjectMaps = EducationDictionary.subjects;
        if (currentUser.getRole() == 2) {
            subjectMaps = new LinkedHashMap<Integer, String>();
            for (Integer key : EducationDictionary.subjects.keySet()) {
                if (key.intValue() == 1 || key.intValue() == 2 || key.intValue() == 3) {
                    subjectMaps.put(key, EducationDictionary.subjects.get(key));
                }
            }
        }
        return subjectMaps;
    }

    @Override
    public boolean onLongClick(View view) {
        // Always returns true, consuming the long press so no click follows it; each branch asks
        // for confirmation, and ViewClickDialogListener acts on the given view.
        switch (view.getId()) {
            case R.id.question_detail_imageview:
            case R.id.record_image_parent_layout:
                AppLog.logInfo(getClass(), "long pressed  question_detail_imageview");

                // The image can be deleted only once one is set.
                if (imageSelected) {
                    showDeleteConfirm(view, R.string.record_ensure_delete_image_messge);
                }

                break;

            case R.id.record_sound_layout:
            case R.id.record_sound_playing_layout:
                showDeleteConfirm(view, R.string.record_ensure_delete_sound_ask_messge);
                AppLog.logInfo(getClass(), "long pressed  record_sound_playing_layout");
                break;

            case R.id.record_word_asked_textview:
                showDeleteConfirm(view, R.string.record_ensure_delete_word_ask_messge);
                break;
            case R.id.saved_similar_question_ll:
                showDeleteConfirm(view, R.string.record_ensure_delete_search_and_search_messge);
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Drops the picture from both the field and the task, greys out the save button and shows the
     * camera prompt again.
     */
    public static void clearImage(RecordErrorQuestionActivity activity) {
        activity.imagePath = null;
        activity.questionTask.setPicUrl(null);
        activity.imageSelected = false;
        activity.updateSubmitColor();
        toggleViews(activity.cameraLayout, activity.questionDetailImage);
        AppLog.logInfo(activity.getClass(), "delete image");
    }

    /**
     * Setting the task's similar id to 0 means deleteUnusedQuestion will remove the question that
     * was similar at start, if there was one.
     */
    public static void clearSimilarQuestion(RecordErrorQuestionActivity activity) {
        activity.questionTask.setResembleThemeId(0L);
        activity.similarQuestion = null;
        activity.questionTask.setHomeosemyQuestion(activity.similarQuestion);
        activity.hasSimilarQuestion = false;
        toggleViews(activity.searchUndoLayout, activity.savedSimilarLayout);
        AppLog.logInfo(activity.getClass(), "has deleted similarquestion,  isHasSimilarQustion = "
                + activity.hasSimilarQuestion);
    }

    /**
     * Playback is stopped before the file is deleted. soundPath becomes empty, so playback stays
     * off until a new recording builds a fresh path, and the type-3 sound message is removed from
     * the task.
     */
    public static void clearSoundRecord(RecordErrorQuestionActivity activity) {
        if (activity.soundPlaying) {
            activity.stopSoundPlayback();
        }
        if (activity.soundPath != null) {
            File soundFile = new File(activity.soundPath);
            if (soundFile.exists()) {
                boolean soundFileDeleteState = soundFile.delete();
                AppLog.logInfo(activity.getClass(), "soundFileDeleteState=" + soundFileDeleteState);
            } else {
                AppLog.logInfo(activity.getClass(), "sound file not exists,delete failed");
            }
        }
        activity.soundDuration = 0;
        activity.soundPath = "";
        activity.questionTask.removeMessage(3);
        toggleViews(activity.soundUndoLayout, activity.soundPlayingLayout);
        AppLog.logInfo(activity.getClass(), "delete word ask question,isAskWordQuestion = "
                + activity.isAskWordQuestion);
    }

    public static boolean setSoundPlaying(RecordErrorQuestionActivity activity) {
        activity.soundPlaying = true;
        return true;
    }

    // 获取加载的数据
    private void loadSubjectFromTask() {
        // 科目
        subjectId = questionTask.getSubjectId();
        subjectSelected = true;
        imageSelected = true;
        updateSubmitColor();
        // 题目类型
        questionTypeId = questionTask.getTitleType();

        LinkedHashMap<Integer, String> subjectMaps = getSubjectMap();
        if (subjectMaps != null && !subjectMaps.isEmpty()) {
            subjectContentTextView.setText(subjectMaps.get(subjectId));
        }

        Map<Integer, String> questionTypeMaps = getQuestionTypeMap();
        // The question-type name is shown only for a positive id, so 0 and -1 leave the hint text.
        if (questionTypeId > 0 && questionTypeMaps != null && !questionTypeMaps.isEmpty()) {
            questionTypeTextView.setText(questionTypeMaps.get(questionTypeId));
        }
    }

    // 加载知识点
    private void loadKnowledgeFromTask() {
        // Rebuilds the id list from the comma string: "12,35" becomes [12, 35]; a piece that is
        // not a number makes Long.valueOf throw NumberFormatException.
        String knowledgeNames = questionTask.getKnowledgeNamesStr();
        String knowledgeIds = questionTask.getKnowledgeIdsStr();

        if (!StringUtils.anyBlank(new String[] { knowledgeIds })) {
            String[] knowledgeId = knowledgeIds.split(",");
            List<Long> tempKnowledgeId = new ArrayList<Long>();
            for (String id : knowledgeId) {
                tempKnowledgeId.add(Long.valueOf(id));
            }
            questionTask.setKnowledgeIds(tempKnowledgeId);
        }

        // With no names stored, the empty knowledge layout is shown; otherwise the stored names
        // are shown as they are.
        if (StringUtils.anyBlank(new String[] { knowledgeNames })) {
            toggleViews(unselectedKnowledgeLayout, selectedKnowledgeLayout);
        } else {
            knowledgeNames.replace(",", " ,");
            knowledgeTextView.setText(knowledgeNames);
            toggleViews(selectedKnowledgeLayout, unselectedKnowledgeLayout);
        }
    }

    private boolean uploading;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored, so a cancelled child screen leaves every field
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 102 sends the picture at imagePath to cropping; 103 stores that same path as the
            // task's picture and, when no subject has been chosen yet, opens the subject dialog.
            if (requestCode == 102) {
                cropImage(imagePath);
            } else if (requestCode == 103) {
                questionTask.setPicUrl(imagePath);
                questionTask.setPicFileName(imagePath);
                refreshImageView();

                if (subjectId == -1) {
                    subjectContentLayout.performClick();
                }

            } else if (requestCode == 4) {
                // 获取文字,返回文字主页面
                String wordAskContent = data.getStringExtra("first_text_content");
                if (!StringUtils.anyBlank(new String[] { wordAskContent })) {
                    isAskWordQuestion = true;
                    InteractionMessage msg = new InteractionMessage(System.currentTimeMillis(), wordAskContent);
                    questionTask.addMessage(msg);
                    wordAskedTextView.setText(wordAskContent);
                    toggleViews(wordAskedTextView, wordUndoLayout);
                    AppLog.logInfo(getClass(), "add word ask question,the word question is >>> " + wordAskContent);
                } else {
                    resetWordAskInternal();
                }
            } else if (requestCode == 1) {
                similarQuestion = (ExaminationQuestion) data.getParcelableExtra("examination_question");
                keyWord = data.getStringExtra("key_word");
                isOcrSearch = data.getBooleanExtra("is_ocr_realize_search", false);
                // A missing question_id extra gives 0, the same value clearSimilarQuestion uses
                // for no similar question.
                long resembleQuestionId = data.getLongExtra("question_id", 0L);

                questionTask.setResembleThemeId(resembleQuestionId);
                questionTask.setHomeosemyQuestion(similarQuestion);
                hasSimilarQuestion = true;
                showSimilarQuestion();
            } else if (requestCode == 0) {
                boolean isSaveSelectKnowledge = data.getBooleanExtra("isSaveSelectKnowledge", false);
                // Selections from the picker are applied only when it reports that they should be
                // saved.
                if (isSaveSelectKnowledge) {
                    selectedKnowledges = (List<Knowledge>) data.getSerializableExtra("currentSelectedKnowledges");

                    String inputIds = "";
                    String inputNames = "";

                    StringBuffer ids = new StringBuffer();
                    StringBuffer names = new StringBuffer();

                    List<Long> knowledgeIdList = new ArrayList<Long>();
                    List<String> knowledgeNameList = new ArrayList<String>();

                    if (selectedKnowledges != null && (selectedKnowledges.size() > 0)) {
                        for (Knowledge knowledge : selectedKnowledges) {
                            ids.append(knowledge.getKnowledgeId() + ",");
                            names.append(knowledge.getName() + ",");
                            knowledgeIdList.add(Long.valueOf(knowledge.getKnowledgeId()));
                            knowledgeNameList.add(knowledge.getName());
                        }
                        // Each entry is followed by a comma, and the last one is cut off: ids 7
                        // and 9 build "7,9," and become "7,9".
                        int index = ids.lastIndexOf(",");
                        inputIds = ids.substring(0, index);

                        int namesIndex = names.lastIndexOf(",");
                        inputNames = names.substring(0, namesIndex);
                        inputNames.replace(",", " ,");
                        knowledgeTextView.setText(inputNames);

                        toggleViews(selectedKnowledgeLayout, unselectedKnowledgeLayout);
                        knowledgeTextView.setVisibility(View.GONE);
                        knowledgeTextView.setVisibility(View.VISIBLE);
                    } else {
                        toggleViews(unselectedKnowledgeLayout, selectedKnowledgeLayout);
                        knowledgeTextView.setText(R.string.record_subject_questiontype_knowledge_hint);
                    }
                    saveKnowledgeSelection(inputIds, inputNames, knowledgeIdList, knowledgeNameList);
                }
            }
        }
    }

    /**
     * Keeps the task's comma strings and its lists in step; callers must pass values that describe
     * the same selection.
     */
    private void saveKnowledgeSelection(String inputIds, String inputNames, List<Long> knowledgeIdList,
            List<String> knowledgeNameList) {
        questionTask.setKnowledgeNamesStr(inputNames);
        questionTask.setKnowledgeIdsStr(inputIds);
        questionTask.setKnowledgeIds(knowledgeIdList);
        questionTask.setKnowledgeNames(knowledgeNameList);
    }

    /**
     * Delegates to createImageUri.
     */
    public static Uri parseImageUri(String imageFilePath) {
        return createImageUri(imageFilePath);
    }

    /**
     * Reads the picture from the task rather than the imagePath field, stores it as the view tag
     * for the image pager, and marks the image as selected.
     */
    private void refreshImageView() {
        imageSelected = true;
        toggleViews(questionDetailImage, cameraLayout);
        ImageLoader imageLoader = ImageLoader.getInstance(this);
        String imagePath = questionTask.getPicUrl();
        questionDetailImage.setTag(imagePath);
        imageLoader.display(questionDetailImage, imagePath);
        updateSubmitColor();
    }

    /**
     * Requires similarQuestion to be non-null whenever hasSimilarQuestion is true. The title is
     * rendered from HTML, with a fallback drawable for images that fail to load.
     */
    private void showSimilarQuestion() {
        if (hasSimilarQuestion) {
            toggleViews(savedSimilarLayout, searchUndoLayout);
            savedSimilarLayout.setVisibility(View.VISIBLE);
            savedSimilarLayout.setOnClickListener(this);

            TextView textView = savedSimilarTextView;
            LinearLayout selectorsLayout = savedSimilarSelectorsLayout;
            ExaminationQuestion similarQuestion = this.similarQuestion;

            String title = similarQuestion.getTitle();
            Spanned spanned = HtmlFormatter.fromHtml(title,
                    HtmlImageGetter.create(textView, title, R.drawable.download_image_error_break),
                    new HtmlTableHandler(), 0);
            setSpannedTextWithImages(textView, spanned);
            // Options are shown only for question types 1, 2 and 13, and only when the question
            // has a non-blank result.
            if (similarQuestion.getQuestionType() == 2
                    || similarQuestion.getQuestionType() == 1
                    || similarQuestion.getQuestionType() == 13) {
                if (!StringUtils.anyBlank(new String[] { similarQuestion.getResult() })) {
                    // 添加选项内容
                    selectorsLayout.removeAllViews();
                    // Reads indexes 0 to 4 of getAllSelects, so that array needs at least five
                    // entries; blank ones are skipped.
                    for (int j = 0; j < 5; j++) {
                        final String option = similarQuestion.getAllSelects()[j];
                        if (!StringUtils.anyBlank(new String[] { option })) {
                            // Labels options by index: j = 2 gives "C . ", and its length is
                            // passed to fromHtml with the option text.
                            String prefixType = (char) ('A' + j) + " . ";
                            String optionType = prefixType + option;
                            TextView optionTxv = new TextView(this);
                            optionTxv.setTextColor(0xff202020);
                            optionTxv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
                            spanned = HtmlFormatter.fromHtml(optionType,
                                    HtmlImageGetter.create(optionTxv, optionType, R.drawable.download_image_error_break),
                                    new HtmlTableHandler(), prefixType.length());
                            setSpannedTextWithImages(optionTxv, spanned);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Negative top and bottom margins of 1 px pull the option rows
                            // together; the left margin indents them by 20 px.
                            lp.topMargin = -1;
                            lp.bottomMargin = -1;
                            lp.leftMargin = 20;
                            selectorsLayout.addView(optionTxv, lp);
                        }
                    }
                    selectorsLayout.setVisibility(View.VISIBLE);
                } else {
                    selectorsLayout.setVisibility(View.GONE);
                }
            } else {
                selectorsLayout.setVisibility(View.GONE);
            }

            AppLog.logInfo(getClass(), "has binded similarquestion >>> " + this.similarQuestion.toString());

        }
    }

    // 图片高于行高时按行高等比缩放
    private static void setSpannedTextWithImages(TextView textView, Spanned spanned) {
        if (textView != null && spanned != null) {
            BitmapSpan[] spans = spanned.getSpans(0, spanned.length(), BitmapSpan.class);
            if (spans != null) {
                for (BitmapSpan span : spans) {
                    Drawable drawable = span.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        int textViewHeight = textView.getLineHeight();
                        if (bitmap.getHeight() > textViewHeight) {
                            int imageViewWidth = bitmap.getWidth() * textViewHeight / bitmap.getHeight();
                            drawable.setBounds(0, 0, imageViewWidth, textViewHeight);
                        }
                    }
                }
            }
            textView.setText(spanned);
        }
    }

    public static String getImagePath(RecordErrorQuestionActivity activity) {
        return activity.imagePath;
    }

    public static String setImagePath(RecordErrorQuestionActivity activity, String imagePath) {
        return activity.imagePath = imagePath;
    }

    /** The question picture being shown (ActivityDelayThread). */
    public static String getCurrentImage(RecordErrorQuestionActivity activity) {
        return activity.questionTask.getPicUrl();
    }

    /** Shows the question picture again, on the UI thread (ActivityDelayThread). */
    public static void showImage(final RecordErrorQuestionActivity activity, String imagePath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.refreshImageView();
            }
        });
    }

    /**
     * Guarded by the recording flag, so repeated calls are harmless; soundRecorder is non-null
     * whenever recording is true, since recording is set only after a successful start.
     */
    private void stopSoundRecord() {
        if (recording) {
            soundRecorder.stopRecording();
            AppLog.logInfo(getClass(), "stop sound record");
            recording = false;
        }
    }

    /**
     * Needs a bound recorder. The icon background is reloaded and re-read, so soundPlayAnimation
     * points at the new drawable; the playback countdown is cancelled and the label shows the full
     * duration again.
     */
    @SuppressLint("NewApi")
    private void stopSoundPlayback() {
        soundRecorder.stopPlaying();
        soundPlayAnimation.stop();
        soundPlayAnimation = null;
        soundPlayIcon.setBackgroundDrawable(getResources().getDrawable(R.anim.list_sound_play_animation));
        soundPlayAnimation = (AnimationDrawable) soundPlayIcon.getBackground();
        soundPlaying = false;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        String duration = SoundRecordAndPlayService.formatDuration(soundDuration);
        soundPlayTimeView.setText(duration);
        AppLog.logInfo(RecordErrorQuestionActivity.class, "sound is stoped!");
    }

    public static boolean isImageCropAct(RecordErrorQuestionActivity activity) {
        return activity.isImageCropAct;
    }

    public static String setSoundPath(RecordErrorQuestionActivity activity, String soundPath) {
        activity.soundPath = soundPath;
        return soundPath;
    }

    public static String getSoundPath(RecordErrorQuestionActivity activity) {
        return activity.soundPath;
    }

    public static int getSubjectId(RecordErrorQuestionActivity activity) {
        return activity.subjectId;
    }

    /**
     * Shows the player with the formatted duration, allows playback, and adds a type-3 message
     * carrying the path and length when a path exists.
     */
    private void showSoundDuration(long duration) {
        soundDuration = duration;
        String seconds = SoundRecordAndPlayService.formatDuration(duration);
        toggleViews(soundPlayingLayout, soundUndoLayout);
        soundPlayingLayout.setVisibility(View.VISIBLE);
        soundPlayTimeView.setText(seconds);
        soundReady = true;
        if (!StringUtils.isEmpty(soundPath)) {
            InteractionMessage msg = new InteractionMessage();
            msg.setFilePath(soundPath);
            msg.setResourceType(3);
            msg.setResourceLength(duration);
            questionTask.addMessage(msg);
        }

        AppLog.logInfo(RecordErrorQuestionActivity.class, "handlerSoundDuration");
    }

    /**
     * currentId is the id that was current when the dialog opened. When a subject was chosen and
     * activity.subjectId now differs, the question type resets to 0 and its hint text returns.
     * Both ids are written to the task even if content is empty.
     */
    public static void applySelectedText(RecordErrorQuestionActivity activity, TextView textView, int textListRes, int currentId, StringBuffer content) {
        if (content.length() != 0) {
            if (textListRes == R.string.subject_select_text) {
                textView.setText(content.toString());
                activity.subjectSelected = true;
                activity.updateSubmitColor();
            } else {
                textView.setText(content.toString());
            }
        }
        if (textListRes == R.string.subject_select_text) {
            if (activity.subjectId != currentId) { // 如果选择的科目变化了,则题目类型清零
                activity.questionTypeId = 0;
                activity.questionTypeTextView.setText(R.string.record_subject_questiontype_knowledge_hint);
            }
        }
        //保存选择的科目与题目类型
        activity.questionTask.setSubjectId(activity.subjectId);
        activity.questionTask.setTitleType(activity.questionTypeId);
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteConfirm(final View view, int messageId) {
        new AlertDialog.Builder(new ContextThemeWrapper(RecordErrorQuestionActivity.this, dialogTheme)).setMessage(messageId)
                .setPositiveButton(android.R.string.ok, new ViewClickDialogListener(RecordErrorQuestionActivity.this, view))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Changes only the colour of the save text; the real check happens in onClick for the save
     * button.
     */
    private void updateSubmitColor() {
        if (imageSelected && subjectSelected) {
            titleRightTextView.setTextColor(resources.getColor(R.color.record_question_task_can_submit_color));
        } else {
            titleRightTextView.setTextColor(resources.getColor(R.color.record_question_task_can_not_submit_color));
        }
    }

    /**
     * Removes the type-1 message from the task and shows the empty text prompt again.
     */
    private void resetWordAskInternal() {
        isAskWordQuestion = false;
        questionTask.removeMessage(1);
        wordAskedTextView.setText("");
        toggleViews(wordUndoLayout, wordAskedTextView);
        AppLog.logInfo(getClass(), "delete word ask ");
    }

    public static QuestionTask getQuestionTask(RecordErrorQuestionActivity activity) {
        return activity.questionTask;
    }

    // 显示单选对话框，预选当前的科目或题目类型
    private void showSingleChoiceDialog(Map<Integer, String> maps, final TextView textView, final int showTextId, int notSelected) {
        String[] descs = new String[maps.size()];
        Integer[] keys = new Integer[maps.size()];
        int currentId = showTextId == R.string.subject_select_text ? subjectId : questionTypeId;
        int checked = -1;
        // Shared with ItemSelectDialogListener, which fills it with the picked text before
        // applySelectedText reads it.
        final StringBuffer content = new StringBuffer();

        maps.values().toArray(descs);
        maps.keySet().toArray(keys);

        if (showTextId == R.string.subject_select_text && subjectId != -1) {
            for (Integer key : keys) {
                ++checked;
                if (key == subjectId) {
                    break;
                }
            }
        } else if (showTextId == R.string.question_type_text && questionTypeId != -1 && questionTypeId != 0) {
            for (Integer key : keys) {
                ++checked;
                if (key == questionTypeId) {
                    break;
                }
            }
        }
        ItemSelectDialogListener listener = new ItemSelectDialogListener(this, content, descs, showTextId, keys, textView, currentId);

        // This local shadows the cameraDialog field; the dialog is kept in choiceDialog.
        AlertDialog cameraDialog = new AlertDialog.Builder(new ContextThemeWrapper(RecordErrorQuestionActivity.this, dialogTheme))
                .setIcon(android.R.drawable.ic_dialog_map).setTitle(notSelected)
                        .setNegativeButton(resources.getString(R.string.cancel_text), new DismissDialogListener(this))
                        .setSingleChoiceItems(descs, checked, listener).create();
        choiceDialog = cameraDialog;
        cameraDialog.show();
    }

    /**
     * The dialog cannot be dismissed without a choice; confirming passes the new subject id and
     * text to SubjectChangeDialogListener, and cancelling goes to CloseDialogListener.
     */
    public static void showChangeSubjectWarning(RecordErrorQuestionActivity activity, String changeToSubjectList, int subjectid) {
        AlertDialog.Builder warn = new AlertDialog.Builder(new ContextThemeWrapper(activity, dialogTheme));
        warn.setTitle(R.string.warm_prompt_text).setMessage(R.string.change_subject_warn_text)
                .setPositiveButton(R.string.confirm_text, new SubjectChangeDialogListener(activity, subjectid, changeToSubjectList))
                .setNegativeButton(R.string.cancel_text, new CloseDialogListener(activity))
                .setCancelable(false);
        warn.create().show();
    }

    private AlertDialog cameraDialog;
    private AlertDialog choiceDialog;
    /**
     * onStop and notifySaveResult dismiss it when it is showing.
     */
    private AlertDialog progressDialog2;

}
