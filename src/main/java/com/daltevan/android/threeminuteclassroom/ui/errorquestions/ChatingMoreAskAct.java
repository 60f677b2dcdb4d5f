/*
 * Runs the follow-up question chat screen for one error-question record. The list header shows the
 * teacher's correction, with text, one audio clip and images. LoadChatTask loads the chat history.
 * The student can send typed text, dictated speech, gallery or camera images, and voice clips
 * recorded while holding a button. Each outgoing message is built by createMessage, appended to
 * sentMessages, announced to messageHandler with what 23, and then sent on a background thread by
 * AskMessageSendRunnable. Recording and playback go through the SoundRecordBinder obtained when
 * onStart binds SoundRecordAndPlayService. The public static accessors let the separate listener,
 * handler, timer and task classes read and change this activity's private fields, so those fields
 * are state shared across all of them.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.ImagePagerActivity;
import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.common.model.User;
import com.daltevan.android.common.widget.ImageViewWithLoadProgress;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.MinclassInteractionMessage;
import com.daltevan.android.threeminuteclassroom.service.PushMessageService;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechUser;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.AppLog;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ChatMessageAdapter;
import unnamed.MsgResendListener;
import unnamed.ChatSoundPlayListener;
import unnamed.DisplayTextUtil;
import unnamed.ErrorQuestionManager;
import unnamed.PushMessageBinder;
import unnamed.PlayListener;
import unnamed.SoundPlayCallback;
import unnamed.DurationCallback;
import unnamed.SoundRecordBinder;
import unnamed.ChatSpeechListener;
import unnamed.AskTextWatcher;
import unnamed.AskMessageSendRunnable;
import unnamed.ChoiceClickListener;
import unnamed.SpeechRecognizerDialogListener;
import unnamed.AskDelayThread;
import unnamed.ChatProgressListener;
import unnamed.SoundStartListener;
import unnamed.ChatSoundErrorListener;
import unnamed.ChatServiceConnection;
import unnamed.PushServiceConnection;
import unnamed.ChatMessageHandler;
import unnamed.RecordButtonTouchListener;
import unnamed.HideInputTouchListener;
import unnamed.LoadChatTask;
import unnamed.RecordCountDownTimer;

/**
 * 追问聊天界面
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak", "ShowToast",
        "InflateParams", "ClickableViewAccessibility" })
public class ChatingMoreAskAct extends CheckUserLoginStatusAct implements
        View.OnClickListener, MsgResendListener, ChatSoundPlayListener {

    // Logged-in user from the application object, read once in initContent; createMessage takes
    // every outgoing message's sender name and id from it.
    private User user;


    // 图片加载
    private ImageLoader imageLoader;

    public ErrorQuestionEnhancementRecord record;

    InputMethodManager inputMethodManager;
    private EditText messageEdit;
    private Button sendBtn;

    private TextView recordBtn;
    private Button moreChoiceBtn;
    private LinearLayout moreLl;
    private TextView titleTv;
    private ListView listView;
    private ChatMessageAdapter chatAdapter;

    // Set only when the intent carries clear_type 1; in that mode the teacher correction header is
    // not filled at start-up.
    private boolean clearCacheMode;

    // Copied from errorRecord in initContent and handed to the cache-clearing service intent and,
    // via getErrorRecordId, to the external listeners.
    private long errorRecordId;

    // Passed straight to ChatMessageAdapter; it comes from the NEW_ADD_MSG_COUNT extra and
    // defaults to 0 when the extra is absent.
    private int newAddMsgCount;

    // 录音操作相关
    private SoundRecordBinder soundRecordBinder;

    // Target file of the recording in progress; prepareSoundPath fills it, and handleRecordedSound
    // resets it to "" in every branch that consumes a recording.
    private String soundFilePath;
    // Holds two things in turn: the length of the last recording (set in handleRecordedSound) and
    // the total length of the clip being played (set in startPlayingSound), which stopPlayingSound
    // writes back to the time label.
    private long soundTime = 0;
    // True between startRecording and stopRecording; stopRecording checks it, so stopping twice
    // calls the binder only once.
    private boolean isRecording;

    // These flags decide whether onStop and onDestroy unbind; the service connections set them
    // through markSoundServiceBound and markPushServiceBound.
    private boolean soundServiceBound;
    private boolean pushServiceBound;
    // Guards LoadChatTask through isLoading and setLoading so that overlapping loads do not open a
    // second progress dialog.
    private boolean loading;

    private ImageView popupIv;
    private TextView popupTv;
    private TextView popupStatusTv;

    // 窗口控件
    private PopupWindow recordPopup;
    // Frame animation taken from the popup image's background; it runs for as long as the record
    // popup is shown.
    private AnimationDrawable recordAnim;
    // Single countdown shared by recording and playback: showRecordPopup and restartCountDown
    // replace it, and stopPlayingSound also cancels it.
    private RecordCountDownTimer countDownTimer;
    // showRecordPopup passes this flag to the timer, while restartCountDown passes its negation,
    // so the two timers are built with opposite settings.
    private boolean sendOnFinish = true;
    // 手指移出录音按钮时为 true，松开后将取消发送
    private boolean movedToCancel;
    // One-shot flag set through markCancelSend; handleRecordedSound clears it and discards the
    // recording.
    private boolean cancelSend;

    // 播放录音相关
    private boolean isPlaying;
    // Chooses which idle icon stopPlayingSound restores; it is read from the play icon's Boolean
    // tag each time playback stops.
    private boolean isOtherSound = true;
    // URL and length of the teacher's audio reply; fillTeacherCorrection fills them and the header
    // play button replays them.
    private String teacherSoundUrl;
    private long teacherSoundDuration;
    // Starts as "" so the equals check in startPlayingSound can run before anything has played; a
    // different path means a different clip.
    private String currentSoundPath = "";
    // Animation of the icon currently playing; stopPlayingSound stops it and replaces it with the
    // fresh drawable it installs.
    private AnimationDrawable playAnim;
    // Icon and time label of whichever clip was started last; startPlayingSound sets them from its
    // caller, either a chat row or the teacher header.
    private ImageView playIv;
    private ImageView soundPlayIv;
    private TextView playTimeTv;
    private TextView soundPlayTimeTv;

    // 是否正在重发
    private boolean isResending;
    // Index into sentMessages of the message being resent; the send runnable reads it with
    // isResending through the static accessors.
    private Integer resendPosition;

    // 清除消息
    private int clearType = 0;

    private ErrorQuestionManager errorQuestionManager;

    // False shows the text box, true shows the hold-to-record button; the more_choice_bt click and
    // showTextInput switch between the two.
    private boolean isVoiceMode;

    private LinearLayout titleBackLayer;

    private ImageView soundShortIv;
    private LinearLayout addBtnLl;

    // One reusable Toast, so each new dictation tip replaces the text of the same toast instead of
    // queuing another; onStop cancels it.
    private Toast toast;

    private TextView imgTv, cameraTv, voiceTv, tabletTv;

    // Image file chosen before the gallery or camera starts; onActivityResult reads it again when
    // the result comes back.
    private String tempImagePath;
    private RecognizerDialog recognizerDialog;
    // messages backs the adapter's history, while sentMessages holds messages composed here;
    // resend positions index sentMessages.
    private List<InteractionMessage> messages = new ArrayList<InteractionMessage>();
    private List<InteractionMessage> sentMessages = new ArrayList<InteractionMessage>();
    // Replaced by errorRecord's teacher messages each time fillTeacherCorrection runs.
    private List<MinclassInteractionMessage> teacherMessages = new ArrayList<MinclassInteractionMessage>();

    // 教师批复
    private LinearLayout teacherReplyLl;
    private LinearLayout teacherImagesLl;
    private TextView teacherCommentTv;
    private TextView teacherTitleTv;
    private LinearLayout soundPlayLl;

    // Must be present as the error_question_record extra, because initContent reads its id right
    // away.
    private ErrorQuestionEnhancementRecord errorRecord;
    private int subjectId;
    private RelativeLayout rootLayout;

    private View headerView;
    // Y position stored by the record button's touch listener through setTouchY and read back
    // through getTouchY.
    private float touchY;
    private PushMessageBinder pushMessageBinder;

    // Callback objects built once per activity and handed to the speech SDK and the sound binder;
    // each gets this activity so it can use the static accessors.
    private SpeechListener speechListener = new ChatSpeechListener(this);

    DurationCallback durationCallback = new ChatProgressListener(this);

    private SoundPlayCallback soundPlayCallback = new SoundStartListener(this);

    private PlayListener playListener = new ChatSoundErrorListener(this);

    // The connection objects store the binders through setSoundRecordBinder and
    // setPushMessageBinder and set the bound flags.
    private ServiceConnection soundServiceConnection = new ChatServiceConnection(
            this);
    private ServiceConnection pushServiceConnection = new PushServiceConnection(
            this);
    // Receives what codes 23 and 24 from this class, plus any code posted by listeners through
    // sendHandlerMessage; onDestroy clears its queue.
    private android.os.Handler messageHandler = new ChatMessageHandler(this);

    // Listener for the dictation dialog, attached each time the voice icon is tapped.
    RecognizerDialogListener recognizerListener = new SpeechRecognizerDialogListener(this);

    // 供外部监听器访问的静态方法
    public static LinearLayout getMoreLl(ChatingMoreAskAct act) {
        return act.moreLl;
    }

    public static Button getSendBtn(ChatingMoreAskAct act) {
        return act.sendBtn;
    }

    public static long getErrorRecordId(ChatingMoreAskAct act) {
        return act.errorRecordId;
    }

    public static ErrorQuestionManager getErrorQuestionManager(ChatingMoreAskAct act) {
        return act.errorQuestionManager;
    }

    public static boolean isResending(ChatingMoreAskAct act) {
        return act.isResending;
    }

    public static boolean resetResending(ChatingMoreAskAct act) {
        // Clears the resend flag and always returns false, so a caller can use the result directly
        // as the new flag value.
        act.isResending = false;
        return false;
    }

    public static Integer getResendPosition(ChatingMoreAskAct act) {
        return act.resendPosition;
    }

    public static EditText getMessageEdit(ChatingMoreAskAct act) {
        return act.messageEdit;
    }

    public static boolean isMovedToCancel(ChatingMoreAskAct act) {
        return act.movedToCancel;
    }

    public static int getClearType(ChatingMoreAskAct act) {
        return act.clearType;
    }

    public static ErrorQuestionEnhancementRecord getErrorRecord(ChatingMoreAskAct act) {
        return act.errorRecord;
    }

    public static TextView getPlayTimeTv(ChatingMoreAskAct act) {
        return act.playTimeTv;
    }

    public static TextView getPopupTv(ChatingMoreAskAct act) {
        return act.popupTv;
    }

    // This and the other setters return the value they store, so a caller can assign and test in
    // one expression.
    public static float setTouchY(ChatingMoreAskAct act, float touchY) {
        act.touchY = touchY;
        return touchY;
    }

    public static long getSoundTime(ChatingMoreAskAct act) {
        return act.soundTime;
    }

    public static PushMessageBinder setPushMessageBinder(ChatingMoreAskAct act,
            PushMessageBinder pushMessageBinder) {
        act.pushMessageBinder = pushMessageBinder;
        return pushMessageBinder;
    }

    public static SoundRecordBinder setSoundRecordBinder(ChatingMoreAskAct act,
            SoundRecordBinder soundRecordBinder) {
        act.soundRecordBinder = soundRecordBinder;
        return soundRecordBinder;
    }

    public static void sendHandlerMessage(ChatingMoreAskAct act, int what) {
        // Wraps a bare what code in a new Message and queues it on messageHandler, so listeners
        // can trigger the handler without holding a reference to it.
        Message message = new Message();
        message.what = what;
        act.messageHandler.sendMessage(message);
    }

    public static void deliverRecordedSound(ChatingMoreAskAct act, long duration) {
        act.handleRecordedSound(duration);
    }

    public static void playSoundFile(ChatingMoreAskAct act, String path) {
        // Registers the three playback callbacks before starting, because they may have been
        // registered for another clip; nothing happens while the sound service is not yet bound.
        if (act.soundRecordBinder != null) {
            act.soundRecordBinder.registerCallbacks(act.durationCallback,
                    act.soundPlayCallback, act.playListener);
            act.soundRecordBinder.startPlaying(path);
        }
    }

    // 关闭录音弹窗并停止录音，sendNow 为 true 时按最长时长直接处理录音
    public static void finishRecordPopup(ChatingMoreAskAct act, boolean sendNow) {
        // The popup, its animation and the timer are stopped before the recorder, so recordAnim,
        // countDownTimer and recordPopup must already exist from showRecordPopup. With sendNow,
        // the clip is handled as a full 60000 ms recording instead of waiting for the length
        // reported by the recorder.
        act.recordAnim.stop();
        act.countDownTimer.cancel();
        act.recordPopup.dismiss();
        act.stopRecording();
        if (sendNow) {
            act.handleRecordedSound(60000L);
        } else {
            new AskDelayThread(act).start();
        }
    }

    public static AnimationDrawable getPlayAnim(ChatingMoreAskAct act) {
        return act.playAnim;
    }

    public static void restartCountDown(ChatingMoreAskAct act, long millis) {
        // Cancels any running timer before replacing it, so only one countdown ever calls back
        // into the activity; for example, calling with 30000 gives a fresh 30-second timer.
        if (act.countDownTimer != null) {
            act.countDownTimer.cancel();
        }
        act.countDownTimer = new RecordCountDownTimer(act, millis, !act.sendOnFinish);
        act.countDownTimer.start();
    }

    public static boolean setMovedToCancel(ChatingMoreAskAct act, boolean movedToCancel) {
        act.movedToCancel = movedToCancel;
        return movedToCancel;
    }

    public static boolean markPlaying(ChatingMoreAskAct act) {
        act.isPlaying = true;
        return true;
    }

    public static boolean isPlaying(ChatingMoreAskAct act) {
        return act.isPlaying;
    }

    public static void stopPlayback(ChatingMoreAskAct act) {
        act.stopPlayingSound();
    }

    public static String getSoundFilePath(ChatingMoreAskAct act) {
        return act.soundFilePath;
    }

    public static boolean markSoundServiceBound(ChatingMoreAskAct act) {
        act.soundServiceBound = true;
        return true;
    }

    public static PushMessageBinder getPushMessageBinder(ChatingMoreAskAct act) {
        return act.pushMessageBinder;
    }

    public static boolean markPushServiceBound(ChatingMoreAskAct act) {
        act.pushServiceBound = true;
        return true;
    }

    public static List<InteractionMessage> getSentMessages(ChatingMoreAskAct act) {
        return act.sentMessages;
    }

    public static ChatMessageAdapter getChatAdapter(ChatingMoreAskAct act) {
        return act.chatAdapter;
    }

    public static ListView getListView(ChatingMoreAskAct act) {
        return act.listView;
    }

    public static boolean isClearCacheMode(ChatingMoreAskAct act) {
        return act.clearCacheMode;
    }

    public static void refreshTeacherCorrection(ChatingMoreAskAct act) {
        act.fillTeacherCorrection();
    }

    public static ImageView getSoundShortIv(ChatingMoreAskAct act) {
        return act.soundShortIv;
    }

    public static TextView getRecordBtn(ChatingMoreAskAct act) {
        return act.recordBtn;
    }

    public static boolean isRecording(ChatingMoreAskAct act) {
        return act.isRecording;
    }

    public static void prepareSoundFilePath(ChatingMoreAskAct act) {
        act.prepareSoundPath();
    }

    public static SoundRecordBinder getSoundRecordBinder(ChatingMoreAskAct act) {
        return act.soundRecordBinder;
    }

    public static boolean markRecording(ChatingMoreAskAct act) {
        act.isRecording = true;
        return true;
    }

    public static void openRecordPopup(ChatingMoreAskAct act) {
        act.showRecordPopup();
    }

    public static float getTouchY(ChatingMoreAskAct act) {
        return act.touchY;
    }

    public static boolean markCancelSend(ChatingMoreAskAct act) {
        act.cancelSend = true;
        return true;
    }

    public static TextView getPopupStatusTv(ChatingMoreAskAct act) {
        return act.popupStatusTv;
    }

    public static void hideSoftKeyboard(ChatingMoreAskAct act) {
        act.hideKeyboard();
    }

    public static LinearLayout getAddBtnLl(ChatingMoreAskAct act) {
        return act.addBtnLl;
    }

    // LoadChatTask opens its progress dialog only while no load is running.
    public static boolean isLoading(ChatingMoreAskAct act) {
        return act.loading;
    }

    public static void setLoading(ChatingMoreAskAct act, boolean loading) {
        act.loading = loading;
    }

    // The push service is bound while its binder is held.
    public static void updatePushState(ChatingMoreAskAct act) {
        // Recomputes the flag from the binder rather than trusting the earlier mark, so a lost
        // binder makes onDestroy skip unbinding.
        act.pushServiceBound = act.pushMessageBinder != null;
    }

    // 处理录制完成的音频：取消、过短提示或发送
    private void handleRecordedSound(long duration) {
        // The length is stored first so a later stopPlayingSound shows it. Examples: a 700 ms take
        // is below 1000 and only triggers the too-short icon and a delayed what 24; a 4500 ms take
        // with a file path becomes a type 3 message with resource length 4500. The cancelled
        // branch runs first, so even a long take is dropped once the finger slid off.
        soundTime = duration;
        if (cancelSend) {
            cancelSend = false;
            soundFilePath = "";
        } else if (duration < 1000L) {
            // 录音时间过短
            soundFilePath = "";
            soundShortIv.setVisibility(View.VISIBLE);
            messageHandler.sendEmptyMessageDelayed(24, 1000L);
        } else if (!StringUtils.isEmpty(soundFilePath)) {
            // Recording messages use type 3, the same type fillTeacherCorrection treats as audio,
            // and carry the file path rather than text.
            InteractionMessage message = createMessage(3, soundFilePath, null);
            message.setResourceLength(duration);
            soundFilePath = "";
            // 将消息添加到底部
            sentMessages.add(message);
            // The handler hears about the message before the background send starts, in the same
            // order the text and image branches use.
            messageHandler.sendEmptyMessage(23);
            sendMessageAsync(message);
        }
    }

    @Override
    public void onBackPressed() {

        // 如果显示则隐藏
        if (moreLl.isShown()) {

            // While the extra-options panel is open, Back only closes it; a second Back leaves the
            // screen.
            moreLl.setVisibility(View.GONE);

        } else {
            super.onBackPressed();

        }

    }

    @Override
    public final void initContent(Bundle savedInstanceState) {

        setContentView(R.layout.chat_more_ask_layout);

        // Called by the login-checking superclass in place of onCreate work; every view lookup
        // below depends on setContentView running first.
        Intent intent = getIntent();

        // 获取到错题实体
        errorRecord = intent
                .getParcelableExtra("error_question_record");

        // 新增消息数量
        newAddMsgCount = intent.getIntExtra("NEW_ADD_MSG_COUNT", 0);

        // 错题id
        errorRecordId = errorRecord.getErrorRecordId();

        // 清除缓存数据模式
        int clear_type = intent.getIntExtra("clear_type", 0);
        // Clear mode asks PushMessageService to drop its cached data for this record id, passing
        // the clear type along with the request.
        if (clear_type == 1) {
            clearCacheMode = true;
            clearType = clear_type;
            final Intent clearIntent = new Intent(ChatingMoreAskAct.this,
                    PushMessageService.class);
            clearIntent.putExtra("event", "clear_cache_data");
            clearIntent.putExtra("clear_type", clearType);
            clearIntent.putExtra("clear_wrong_id", errorRecordId);
            startService(clearIntent);
        }

        // 学科
        subjectId = intent.getIntExtra("subject_id", 0);

        imageLoader = ImageLoader.getInstance(this);

        user = ThreeMinuteClassroomApplication.getInstance().getUser();

        errorQuestionManager = ErrorQuestionManager.getInstance();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Keeps the soft keyboard closed when the screen opens, so the chat list is visible first.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Created once with empty text; the dictation branch only changes its text before showing
        // it.
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);

        listView = (ListView) findViewById(R.id.listview);

        // Inflated with no parent because ListView owns header layout; it holds the teacher
        // correction views looked up below.
        headerView = getLayoutInflater().inflate(
                R.layout.chatting_listview_header_view, null);

        // 教师批复
        teacherReplyLl = (LinearLayout) headerView
                .findViewById(R.id.teacher_corrected_reply_ll);
        teacherImagesLl = (LinearLayout) headerView
                .findViewById(R.id.chatting_listview_header_teacher_correction_images_ll);
        teacherCommentTv = (TextView) headerView
                .findViewById(R.id.chatting_listview_header_teacher_correction_comment);
        teacherTitleTv = (TextView) headerView
                .findViewById(R.id.chatting_listview_header_teacher_correction_title);

        // 播放音频
        soundPlayLl = (LinearLayout) headerView
                .findViewById(R.id.chatting_listview_header_sound_play_ll);
        soundPlayLl.setOnClickListener(this);
        soundPlayIv = (ImageView) headerView
                .findViewById(R.id.chatting_listview_header_sound_play_iv);
        // The Boolean tag marks this icon as another person's clip; stopPlayingSound casts the
        // tag, so any icon passed to startPlayingSound must carry one.
        soundPlayIv.setTag(true);
        soundPlayTimeTv = (TextView) headerView
                .findViewById(R.id.chatting_listview_header_sound_play_time_tv);

        // The header is added before setAdapter, which older platform versions require for
        // ListView headers.
        listView.addHeaderView(headerView);

        sendBtn = (Button) findViewById(R.id.btn_send);
        addBtnLl = (LinearLayout) findViewById(R.id.btn_add);

        moreLl = (LinearLayout) findViewById(R.id.chat_more_ask_bottom_more_ll);

        recordBtn = (TextView) findViewById(R.id.btn_rcd);

        // Recording by holding the button is handled by RecordButtonTouchListener, which works on
        // this activity through the static accessors.
        recordBtn.setOnTouchListener(new RecordButtonTouchListener(this));

        // 只显示标题和返回按钮
        titleBackLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        titleBackLayer.setVisibility(View.VISIBLE);
        titleBackLayer.setOnClickListener(this);

        titleTv = (TextView) findViewById(R.id.title_left_textview);
        titleTv.setVisibility(View.VISIBLE);

        titleTv.setText(R.string.append_ask_text);

        soundShortIv = (ImageView) findViewById(R.id.sound_record_so_short_iv);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        // Touching the list hides the keyboard, so scrolling the history does not leave the input
        // method on top of it.
        listView.setOnTouchListener(new HideInputTouchListener(this));

        rootLayout.setOnClickListener(this);
        addBtnLl.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        titleBackLayer.setOnClickListener(this);

        moreChoiceBtn = (Button) findViewById(R.id.more_choice_bt);
        moreChoiceBtn.setOnClickListener(this);

        messageEdit = (EditText) findViewById(R.id.et_sendmessage);

        messageEdit.addTextChangedListener(new AskTextWatcher(this));

        // 图片，摄像
        imgTv = (TextView) findViewById(R.id.chat_more_ask_bottomicon_img_tv);
        cameraTv = (TextView) findViewById(R.id.chat_more_ask_bottomicon_camera_tv);
        voiceTv = (TextView) findViewById(R.id.chat_more_ask_bottomicon_voice_tv);
        tabletTv = (TextView) findViewById(R.id.chat_more_ask_bottomicon_tablet_tv);

        imgTv.setOnClickListener(this);
        cameraTv.setOnClickListener(this);
        voiceTv.setOnClickListener(this);
        tabletTv.setOnClickListener(this);

        // 如果不是清除缓存数据情况则进行教师批改信息解析
        if (!clearCacheMode) {
            // fillTeacherCorrection may finish the activity when the record has no teacher
            // messages, but set-up below still runs afterwards.
            fillTeacherCorrection();
        }

        // The adapter gets this activity three times: as its Context, as the resend listener and
        // as the sound play listener.
        chatAdapter = new ChatMessageAdapter(this, messages, user, this,
                this, newAddMsgCount);

        listView.setAdapter(chatAdapter);

        // History loading starts only after the adapter is attached, so the task can fill messages
        // and refresh the list.
        new LoadChatTask(this).execute();

        // Logs the speech SDK user in with the app id from resources; speechListener receives the
        // result.
        SpeechUser.getUser().login(ChatingMoreAskAct.this, null, null,
                "appid=" + getString(R.string.app_id), speechListener);

    }

    private void sendMessageAsync(InteractionMessage message) {

        // Each send runs on its own thread so network work stays off the UI thread; the runnable
        // reports back through the static accessors.
        new Thread(new AskMessageSendRunnable(this, message)).start();

    }

    // 填充教师批复部分
    private void fillTeacherCorrection() {

        // Runs at start-up and again through refreshTeacherCorrection; each run adds new image
        // views to teacherImagesLl.
        teacherMessages = errorRecord.getTeacherSolveMessages();

        if (teacherMessages != null && teacherMessages.size() != 0) {

            teacherReplyLl.setVisibility(View.VISIBLE);

            // The header title takes its name from the first teacher message only.
            teacherTitleTv.setText(DisplayTextUtil.appendTeacherSuffix(this,
                    teacherMessages.get(0).getSenderName())
                    + getString(R.string.teacher_solve_message));

            List<InteractionMessage> teacherImageMessageList = new ArrayList<>();
            List<String> teacherImageUrlList = new ArrayList<>();

            List<InteractionMessage> teacherPictureMessageList = new ArrayList<>();
            List<String> teacherPictureUrlList = new ArrayList<>();

            for (InteractionMessage teacherMsg : teacherMessages) {

                // Types 1 and 3 keep only the last message of their kind, since each match
                // overwrites the same text view or sound fields; types 2 and 6 are collected in
                // lists.
                if (teacherMsg.getResourceType() == 1) {
                    // 文字批复
                    teacherCommentTv.setVisibility(View.VISIBLE);
                    teacherCommentTv.setText(teacherMsg.getContentText());
                } else if (teacherMsg.getResourceType() == 3) {
                    // 显示音频播放逻辑
                    teacherSoundUrl = teacherMsg.getFilePath();
                    if (!StringUtils.isEmpty(teacherSoundUrl)) {
                        soundPlayLl.setVisibility(View.VISIBLE);
                        teacherSoundDuration = teacherMsg.getResourceLength();
                        String playTime = SoundRecordAndPlayService
                                .formatDuration(teacherSoundDuration);
                        soundPlayTimeTv.setText(playTime);
                    }

                } else if (teacherMsg.getResourceType() == 2) {
                    teacherPictureMessageList.add(teacherMsg);
                    teacherPictureUrlList.add(teacherMsg.getFilePath());
                } else if (teacherMsg.getResourceType() == 6) {
                    teacherImageMessageList.add(teacherMsg);
                    teacherImageUrlList.add(teacherMsg.getFilePath());
                }

            }
            // Type 6 images come first and type 2 images after, and the URL list is merged in the
            // same order, so an index into one list points to the same image in the other.
            // Example: messages [2:a, 6:b, 2:c] give URLs [b, a, c], and tapping the second
            // thumbnail opens a.
            teacherImageMessageList.addAll(teacherPictureMessageList);
            teacherImageUrlList.addAll(teacherPictureUrlList);

            // 加载图片
            if (teacherImageMessageList.size() > 0) {
                for (int index = 0; index < teacherImageMessageList.size(); index++) {

                    // 图片点击之后查看新图片
                    InteractionMessage imageMessage = teacherImageMessageList
                            .get(index);
                    teacherImagesLl.setVisibility(View.VISIBLE);

                    ImageViewWithLoadProgress imageView = new ImageViewWithLoadProgress(
                            this);

                    String imageUrl = imageMessage.getFilePath();

                    // Copies the URL list into a String array for the pager; the copy holds every
                    // image, and the index tells the click listener which one to open first.
                    String[] strArray = Arrays.copyOf(teacherImageUrlList
                            .toArray(), teacherImageUrlList.toArray().length, String[].class);

                    imageView.setOnClickListener(new ChoiceClickListener(this,
                            strArray, index));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only a top margin is added, so thumbnails stack with a 10-pixel gap in the
                    // layout's orientation.
                    params.topMargin = 10;

                    teacherImagesLl.addView(imageView, params);
                    // Shows default_picture while loading and load_fail_icon if the download
                    // fails.
                    imageLoader.display(imageView, imageUrl,
                            R.drawable.default_picture,
                            R.drawable.load_fail_icon);
                }

            }
        } else {
            // 教师批复消息获取失败
            ToastUtils.show(this, R.string.get_message_fail_will_out_text,
                    Toast.LENGTH_SHORT);
            // With no teacher messages there is nothing to ask a follow-up about, so the user is
            // told and the screen closes.
            finish();
        }

    }

    @Override
    public void onClick(View v) {

        // The keyboard stays up only for the send button, so the user can keep typing after
        // sending.
        int id = v.getId();
        if (id != R.id.btn_send) {
            hideKeyboard();
        }

        Intent intent;
        switch (id) {

        // 说话或者打字
            case R.id.more_choice_bt:

                // Switching input mode also closes the extra-options panel, so the panel never
                // sits over the record button.
                moreLl.setVisibility(View.GONE);

                if (isVoiceMode) {

                    showTextInput();

                } else {

                    messageEdit.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                    recordBtn.setVisibility(View.VISIBLE);
                    addBtnLl.setVisibility(View.VISIBLE);

                    isVoiceMode = true;

                    moreChoiceBtn
                            .setBackgroundResource(R.drawable.keyboard);

                }

                AppLog.logInfo(ChatingMoreAskAct.class,
                        " switch between voice and word ");
                break;

            // 更多选择
            case R.id.btn_add:

                // Opening the panel from voice mode first brings back the text input, so the panel
                // always appears with the keyboard layout.
                if (isVoiceMode) {

                    showTextInput();
                }

                if (moreLl.isShown()) {

                    moreLl.setVisibility(View.GONE);

                } else {
                    moreLl.setVisibility(View.VISIBLE);
                }

                AppLog.logInfo(ChatingMoreAskAct.class,
                        " the more choice ");

                break;

            // 发送文本信息
            case R.id.btn_send:

                AppLog.logInfo(ChatingMoreAskAct.class, "  send message ");

                String s = messageEdit.getText().toString();

                // Empty input is ignored; otherwise the box is cleared before the background send,
                // so a second tap cannot resend the same text.
                if (!StringUtils.isEmpty(s)) {

                    InteractionMessage message = createMessage(1, null,
                            s);
                    // 将消息添加到底部
                    sentMessages.add(message);
                    messageEdit.setText("");

                    messageHandler
                            .sendEmptyMessage(23);

                    sendMessageAsync(message);

                }

                break;

            // 声音录制点击事件弹窗
            case R.id.btn_rcd:

                // Playback is stopped first because the same binder both plays and records.
                if (isPlaying) {
                    stopPlayingSound();
                }

                if (!isRecording) {
                    prepareSoundPath();

                    // Recording starts only when the sound service is bound and a file path could
                    // be made; otherwise the tap does nothing.
                    if (soundRecordBinder != null) {
                        if (!StringUtils.isEmpty(soundFilePath)) {
                            // 开始录制音频
                            soundRecordBinder.startRecording(soundFilePath);
                            isRecording = true;

                            AppLog.logInfo(getClass(), "start record");
                            // 显示弹窗
                            showRecordPopup();

                        }

                    }
                }
                break;

            case R.id.chat_more_ask_bottomicon_img_tv:

                // The gallery picker crops into the file at tempImagePath, and that file comes
                // back as request 103 in onActivityResult; if no URI can be made, the picker is
                // not opened.
                tempImagePath = getImageSavePath();

                Uri imageUri = createImageUri(tempImagePath);
                if (imageUri != null) {
                    intent = new Intent("android.intent.action.PICK");

                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("return-data", false);
                    intent.putExtra("output", imageUri);
                    intent.putExtra("noFaceDetection", true);
                    intent.putExtra("scale", true);

                    startActivityForResult(intent, 103);

                    AppLog.logInfo(ChatingMoreAskAct.class,
                            "  get from the gallery ");
                }

                break;

            case R.id.chat_more_ask_bottomicon_camera_tv:

                // 从摄像头获取

                tempImagePath = getImageSavePath();
                // StringUtils.isEmpty gets the path wrapped in an array here; the camera starts
                // only when it reports a path.
                if (!StringUtils.isEmpty(new String[]{tempImagePath})) {
                    takePhoto(tempImagePath);
                }

                break;

            case R.id.chat_more_ask_bottomicon_voice_tv:

                // The dialog is created once and reused; its parameters are reset on every tap so
                // earlier grammar settings do not carry over.
                if (null == recognizerDialog) {
                    recognizerDialog = new RecognizerDialog(this);
                }

                // 清空参数
                recognizerDialog.setParameter("cloud_grammar", null);

                // 设置听写引擎
                recognizerDialog.setParameter("domain",
                        getString(R.string.preference_default_iat_engine));

                // 设置采样率
                recognizerDialog.setParameter("sample_rate", "8000");

                messageEdit.setText(null);// 清空显示内容

                // 设置监听器
                recognizerDialog.setListener(recognizerListener);

                // 显示听写对话框
                recognizerDialog.setCancelable(true);
                recognizerDialog.show();

                String tipmsg = getString(R.string.text_iat_begin);
                if (!TextUtils.isEmpty(tipmsg)) {
                    toast.setText(tipmsg);
                    toast.show();
                }
                AppLog.logInfo(ChatingMoreAskAct.class, " pass voice to word ");

                break;

            case R.id.chat_more_ask_bottomicon_tablet_tv:

                // 写字板
                ToastUtils.show(ChatingMoreAskAct.this, "写字板");
                break;

            // The header button reuses the chat playback path, so tapping it while the teacher
            // clip plays stops it.
            case R.id.chatting_listview_header_sound_play_ll:
                // 播放教师音频
                startPlayingSound(teacherSoundUrl, teacherSoundDuration,
                        soundPlayIv, soundPlayTimeTv);
                break;
            case R.id.teacher_corrected_reply_button_ll:
                // 跳到回复界面
                intent = new Intent(ChatingMoreAskAct.this, ClassPlayAct.class);
                intent.putExtra("error_question_record",
                        (Parcelable) errorRecord);
                intent.putExtra("subject_id", subjectId);
                startActivity(intent);
                break;
            case R.id.title_back_layer:
                finish();
                break;
            default:
                break;
        }
    }

    private void showTextInput() {

        messageEdit.setVisibility(View.VISIBLE);
        recordBtn.setVisibility(View.GONE);

        // The send button replaces the add button only when text is already typed; with an empty
        // box their visibility is left unchanged.
        if (messageEdit.getText().length() > 0) {

            sendBtn.setVisibility(View.VISIBLE);
            addBtnLl.setVisibility(View.GONE);

        }

        moreChoiceBtn
                .setBackgroundResource(R.drawable.talk_mic);

        isVoiceMode = false;

    }

    public void head_xiaohei(View view) {

    }


    // 展示图片
    public static void openImagePager(Context context, String[] images,
            int index) {

        // Static so the image click listeners can open the pager from any Context, passing the URL
        // array and the starting index.
        Intent intent = new Intent(context, ImagePagerActivity.class);

        intent.putExtra("pic_urls", images);

        intent.putExtra("image_index", index);

        context.startActivity(intent);

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored. Request 102 goes on to cropping, and request 103 sends
        // the image saved at tempImagePath as a type 2 message.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                cropImage(tempImagePath);
            } else if (requestCode == 103) {
                // 发送消息
                InteractionMessage message = createMessage(2,
                        tempImagePath, null);
                // 将消息添加到底部
                sentMessages.add(message);

                messageHandler
                        .sendEmptyMessage(23);

                sendMessageAsync(message);

            }

        }

    }

    @Override
    public void onStart() {

        // Both services are bound on every start; the connections receive the binders, while
        // onStop releases only the sound service.
        Intent soundService = new Intent(this, SoundRecordAndPlayService.class);
        bindService(soundService, soundServiceConnection, Context.BIND_AUTO_CREATE);

        Intent pushService = new Intent(this, PushMessageService.class);
        bindService(pushService, pushServiceConnection, Context.BIND_AUTO_CREATE);

        super.onStart();
    }

    @Override
    public void onStop() {

        // Everything that uses the sound binder is shut down before the service is unbound, so no
        // recording or playback outlives the binding.
        if (recordPopup != null && recordPopup.isShowing()) {
            recordAnim.stop();

            countDownTimer.cancel();

            recordPopup.dismiss();
        }

        if (isRecording) {
            stopRecording();
        }

        if (isPlaying) {
            stopPlayingSound();
        }

        if (soundServiceBound) {
            unbindService(soundServiceConnection);
            soundServiceBound = false;
        }

        toast.cancel();
        if (null != recognizerDialog) {
            recognizerDialog.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // The push binder gets a noOp call before it is unbound; the flag stops a second unbind.
        if (pushServiceBound) {
            pushMessageBinder.noOp();
            unbindService(pushServiceConnection);
            pushServiceBound = false;
        }
        // Drops queued handler messages, such as the delayed what 24, so none run after the
        // activity is gone.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    private void stopRecording() {

        if (isRecording) {
            soundRecordBinder.stopRecording();
            AppLog.logInfo(getClass(), "stop sound record");
            isRecording = false;
        }

    }

    private void stopPlayingSound() {

        // Expects the binder, playAnim and playIv set by a previous startPlayingSound; it is
        // called only while isPlaying is true.
        soundRecordBinder.stopPlaying();
        playAnim.stop();
        playAnim = null;

        // The Boolean tag picks the idle icon: true gives the other-party animation, as set on the
        // teacher header icon, and false gives the self animation.
        isOtherSound = (Boolean) playIv.getTag();

        if (isOtherSound) {

            playIv.setBackgroundDrawable(getResources().getDrawable(
                    R.anim.other_sound_play_animation_small));

        } else {

            playIv.setBackgroundDrawable(getResources().getDrawable(
                    R.anim.self_sound_play_animation_small));
        }

        // The new drawable becomes playAnim, so the next start animates the icon that is now
        // shown.
        playAnim = (AnimationDrawable) playIv.getBackground();
        isPlaying = false;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Resets the label to the whole clip length, for example 65000 ms of soundTime is
        // formatted back into the label after a partial play.
        String time = SoundRecordAndPlayService.formatDuration(soundTime);
        playTimeTv.setText(time);

        AppLog.logInfo(ConqueredOrUnconqueredErrorRecordListActivity.class,
                "sound is stoped!");
    }

    // 录音相关代码****************************************************************
    private void showRecordPopup() {

        // A new popup and new view references are made for each recording, and the static
        // accessors hand these references to the listeners.
        View popupView = getLayoutInflater().inflate(
                R.layout.sound_record_popwindow, null);

        recordPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupIv = (ImageView) popupView
                .findViewById(R.id.sound_record_popwindow_iv);
        recordAnim = (AnimationDrawable) popupIv.getBackground();
        popupTv = (TextView) popupView
                .findViewById(R.id.sound_record_popwindow_tv);
        popupStatusTv = (TextView) popupView
                .findViewById(R.id.sound_record_popwindow_status_tv);
        popupStatusTv.setText(R.string.release_btn_talk_for_send);
        recordPopup.showAtLocation(findViewById(R.id.all_frame_layout),
                Gravity.CENTER, 0, 0);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Each recording is capped by a 60000 ms countdown, the same length finishRecordPopup uses
        // when it sends immediately.
        countDownTimer = new RecordCountDownTimer(this, 60000L,
                sendOnFinish);
        countDownTimer.start();
        recordAnim.start();

    }

    private InteractionMessage createMessage(int messageType, String imagePath,
            String textContent) {
        InteractionMessage message = new InteractionMessage();
        message.setResourceType(messageType);
        // 如果没有真实姓名则默认显示昵称
        String name = user.getRealName();

        // Falls back to the username when the real name is empty, so every message has a sender
        // name.
        name = StringUtils.isEmpty(new String[]{name}) ? user.getUsername() : name;
        message.setSenderName(name);

        message.setCreateTime(System.currentTimeMillis());
        message.setSenderId(user.getUserId());

        // Every message built here gets role 1; type 1 stores text, and any other type stores the
        // path argument as its file.
        message.setUserRole(1);

        if (messageType == 1) {
            message.setContentText(textContent);
        } else {
            message.setFilePath(imagePath);
        }
        return message;
    }

    private void prepareSoundPath() {
        // Uses the app's own external files area under .audio; if that storage is missing,
        // soundFilePath keeps its previous value.
        final File sdCardDir = getExternalFilesDir("/.audio/");

        if (sdCardDir != null) {
            // The file name is built from the current user's id by
            // StringUtils.createAudioFileName.
            soundFilePath = sdCardDir.getPath() + "/"
                    + StringUtils.createAudioFileName(ThreeMinuteClassroomApplication.getInstance().getUserId());
        }
    }

    /**
     * 重新发送
     *
     * @param v
     */
    @Override
    public final void onMsgResendClick(View v) {

        // The adapter stores the row position in the view tag, and the position indexes
        // sentMessages.
        Integer position = (Integer) v.getTag();

        InteractionMessage message = sentMessages.get(position);

        AppLog.logInfo(ChatingMoreAskAct.class, " resend message position is  "
                + position);

        // The flag and position are set before the thread starts, so the runnable sees them when
        // it runs.
        resendPosition = position;
        isResending = true;
        sendMessageAsync(message);

    }

    @Override
    public final void onSoundPlayClick(String soundFilePath, long soundTotalTime,
            ImageView playIv, TextView timeTv) {

        startPlayingSound(soundFilePath, soundTotalTime, playIv, timeTv);

    }


    private void startPlayingSound(String soundFilePath, long soundTotalTime,
            ImageView playIv, TextView timeTv) {
        // Callbacks are registered again on every tap, because playSoundFile may have registered
        // them for another clip in between.
        if (soundRecordBinder != null) {
            // 注册播放和录制相关回调
            soundRecordBinder.registerCallbacks(durationCallback,
                    soundPlayCallback, playListener);
        }

        // A different clip stops the current one first. For example, tapping B while A plays stops
        // A, then plays B from the branch below, because isPlaying is now false.
        if (!this.currentSoundPath.equals(soundFilePath)) {
            // 如果有正在播放的则停止
            if (isPlaying) {

                stopPlayingSound();
            }
            // 重新赋值
            this.currentSoundPath = soundFilePath;

        }

        this.playIv = playIv;
        this.playTimeTv = timeTv;

        // 获取播放动画
        playAnim = (AnimationDrawable) this.playIv.getBackground();
        // Tapping the playing clip again stops it. isPlaying is not set here; it is set later
        // through markPlaying.
        if (!isPlaying) {

            if (soundRecordBinder != null) {

                if (!StringUtils.isEmpty(this.currentSoundPath)) {

                    // 开始播放
                    soundTime = soundTotalTime;

                    // Calls resumePlaying rather than startPlaying, unlike playSoundFile, and only
                    // when the service is bound and a path is known.
                    soundRecordBinder.resumePlaying(this.currentSoundPath);

                    AppLog.logInfo(ChatingMoreAskAct.class,
                            "sound is playing!>>>soundFilePath =" + soundFilePath
                                    + "   soundTotalTime = " + soundTotalTime);
                }
            }

        } else {
            // 停止播放
            stopPlayingSound();

        }

    }

}
