/*
 * Activity that plays a teacher's class attached to an error-question record. It builds a
 * three-page pager for the explanation, the exercise and the knowledge points, a bottom bar with
 * sound, evaluate and ask controls, and a drawer that holds the raw picture. initContent reads the
 * record, subject id and list type from the Intent, shows a progress dialog and starts a
 * ClassPlayDataRunnable on a new thread; showClassInformation and showHomework later fill the
 * pages. Sound goes through the SoundRecordBinder from the bound SoundRecordAndPlayService, with
 * soundPlaying, serviceBound and soundTimer tracking its state until releaseSoundService undoes
 * it. The public static methods take the activity as a parameter and read or set its private
 * fields for code outside this class.
 */
package com.daltevan.android.threeminuteclassroom.ui.famousteacherclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.ViewGroup;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.common.widget.AutoWrapLayout;
import com.daltevan.android.common.widget.ImageViewWithLoadProgress;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.model.Homework;
import com.daltevan.android.threeminuteclassroom.model.MinclassInteractionMessage;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;
import com.daltevan.android.threeminuteclassroom.widget.MultiDirectionSlidingDrawer;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.ClassPlayCountDownTimer;
import unnamed.ClassPlayDataRunnable;
import unnamed.ClassPlayHandler;
import unnamed.ClassPlayHomeworkLoader;
import unnamed.ClassPlayItemClickListener;
import unnamed.ClassPlayLoadCallback;
import unnamed.ClassPlayPictureClickListener;
import unnamed.DrawerCloseListener;
import unnamed.DrawerOpenListener;
import unnamed.ErrorQuestionManager;
import unnamed.HomeworkAdapter;
import unnamed.ImageLoader;
import unnamed.PlayListener;
import unnamed.PlayerDismissListener;
import unnamed.RequestCallback;
import unnamed.SaveFavoriteThread;
import unnamed.SoundPlayCallback;
import unnamed.SoundPlayStartListener;
import unnamed.ClassPlaySoundErrorListener;
import unnamed.SoundRecordBinder;
import unnamed.ClassPlayServiceConnection;
import unnamed.StringUtils;

/**
 * 播放名师课堂
 * <p>
 * 播放课堂，并可以进行评价、追问，查看课后练习等操作
 */
@SuppressLint("InflateParams")
public class ClassPlayAct extends CheckUserLoginStatusAct
        implements DrawerOpenListener, DrawerCloseListener, OnClickListener {

  // 为 true 时，下次 onStart 直接返回
  public static boolean shouldFinish = false;
  // Set when the homework was submitted; the next onStart marks it answered and loads it again.
  public static boolean needRefresh = false;

  /**
   * When it opens or closes, the drawer calls back into onDrawerOpened or onDrawerClosed, which
   * swap the handle icon.
   */
  private MultiDirectionSlidingDrawer drawer;
  private ImageView drawerHandleImageView;
  /**
   * Its tag holds the raw picture URL set in showClassInformation; onClick reads that tag to open
   * the image pager.
   */
  private ImageView rawPicImageView;
  private ImageView closeImageView;

  /**
   * Page indices follow pageViews: 0 is the explanation, 1 the exercise, 2 the knowledge points.
   */
  private ViewPager viewPager;
  /**
   * The three tab labels are restyled by MyOnPageChangeListener each time a page is selected.
   */
  TextView knowledgeTab;
  TextView explainTab;
  TextView exerciseTab;

  /**
   * Shown only when a sound message gave a non-zero duration and a non-blank URL.
   */
  private LinearLayout soundLayout;
  private View dividerLeftView;
  private View dividerRightView;
  private TextView soundTextView;
  /**
   * The text and the image swap visibility in updateEvaluateIcon: text while unrated, an image
   * once a rating status is known.
   */
  private TextView evaluateTextView;
  private ImageView evaluateImageView;
  private RelativeLayout askLayout;
  /**
   * The unread-reply marker, shown when the record has unread asked messages and hidden once the
   * ask button is tapped.
   */
  private ImageView askImageView;

  private ImageLoader imageLoader;
  /**
   * Read from the Intent extra "error_question_record"; it supplies classInfo, the raw picture and
   * the teacher's messages, and is passed on to ChatingMoreAskAct.
   */
  private ErrorQuestionEnhancementRecord errorRecord;
  /**
   * Null until showClassInformation assigns it, and updateEvaluateIcon dereferences it, so the
   * icon can only be refreshed after that point.
   */
  private FamousTeacherClassInformation classInfo;

  private ErrorQuestionManager dataManager;

  private TextView noKnowledgeTextView;
  private AutoWrapLayout knowledgeLayout;

  private List<MinclassInteractionMessage> interactionMessages;

  private LinearLayout explainImagesLayout;
  private TextView explainTextView;

  private ListView homeworkListView;
  private TextView answerStatusTextView;
  private TextView homeworkDescriptionView;

  /**
   * Starts as an empty Homework in initContent and is replaced through setHomework; showHomework
   * reads its themes and description.
   */
  private Homework homework;
  private Homework exerciseHomework;

  /**
   * Recreated on every opening of the evaluation popup; onDestroy dismisses it if it is still
   * showing.
   */
  private PopupWindow popupWindow;

  /**
   * Filled once in initContent and read by MyPagerAdapter, so its order fixes which view sits at
   * each page index.
   */
  List<View> pageViews; // 滑动页面显示的内容管理

  private LayoutInflater layoutInflater;

  private View homeworkHeaderView;

  /**
   * Null until setSoundPlayer stores it. onClick checks for null before playing, while stopSound
   * uses it directly; releaseSoundService calls stopSound only when soundPlaying is true.
   */
  private SoundRecordBinder soundPlayer;

  /**
   * Replaced by startSoundTimer and cancelled in stopSound.
   */
  private ClassPlayCountDownTimer soundTimer;

  /**
   * Milliseconds as given by the sound message; zero hides the sound controls.
   */
  private long soundDuration;

  private int subjectId;

  /**
   * Set by markServiceBound and cleared in releaseSoundService, so unbindService runs at most once
   * per binding. showClassInformation starts playback on its own only when this is true.
   */
  private boolean serviceBound;

  private boolean soundPlaying;

  /**
   * Stays empty until a sound message arrives; while it is blank, tapping the sound text plays
   * nothing.
   */
  private String soundUrl = "";

  /**
   * While true, taps on the rating options start no SaveFavoriteThread, so repeated taps do not
   * start overlapping saves.
   */
  private boolean evaluating = false;

  /**
   * Makes the evaluate text act as a toggle: a second tap dismisses the popup instead of building
   * a new one.
   */
  private boolean popupShowing = false;

  /**
   * Picks the answered or unanswered status text in showHomework; onStart sets it when needRefresh
   * is pending.
   */
  private boolean answered = false;

  /**
   * Set once a message with resource type 4 is seen; nothing in this class resets it.
   */
  private boolean hasHomework = false;

  /**
   * Taken from "extra_key_list_type", defaulting to 1 when the extra is missing.
   */
  private int listType = 1;

  /**
   * The same instance must reach both bindService and unbindService, because unbinding matches on
   * the connection object.
   */
  private ServiceConnection soundConnection = new ClassPlayServiceConnection(this);

  // 声音开始播放的回调监听
  private SoundPlayCallback soundPlayListener = new SoundPlayStartListener(this);

  // 声音播放出错的回调监听
  private PlayListener soundErrorListener = new ClassPlaySoundErrorListener(this);

  @SuppressLint("HandlerLeak")
  public Handler handler = new ClassPlayHandler(this);

  // 请求结果回调
  private RequestCallback classPlayListener = new ClassPlayLoadCallback(this, this);

  @Override
  public final void initContent(Bundle savedInstanceState) {

    // Every view field is looked up before the background load starts at the end of this method,
    // so later callbacks find them set.
    setContentView(R.layout.class_play_layout);

    drawer = findViewById(R.id.class_play_drawer);
    drawerHandleImageView = findViewById(R.id.class_play_drawer_handle_iv);

    rawPicImageView = findViewById(R.id.class_play_drawer_content_raw_pic_iv);
    rawPicImageView.setOnClickListener(this);

    drawer.setOnDrawerCloseListener(this);
    drawer.setOnDrawerOpenListener(this);

    closeImageView = findViewById(R.id.class_play_title_indicator_close_iv);
    closeImageView.setOnClickListener(this);

    explainTab = findViewById(R.id.class_play_title_indicator_explain_tv);
    exerciseTab = findViewById(R.id.class_play_title_indicator_exercise_tv);
    knowledgeTab = findViewById(R.id.class_play_title_indicator_knowlege_tv);

    soundLayout = findViewById(R.id.class_play_bottom_option_sound_ll);
    dividerLeftView = findViewById(R.id.class_play_bottom_option_evaluate_divide_left_v);
    dividerRightView = findViewById(R.id.class_play_bottom_option_evaluate_divide_right_v);
    soundTextView = findViewById(R.id.class_play_bottom_option_sound_tv);
    evaluateTextView = findViewById(R.id.class_play_bottom_option_evaluate_tv);
    evaluateImageView = findViewById(R.id.class_play_bottom_option_evaluate_iv);
    askLayout = findViewById(R.id.class_play_bottom_option_ask_rl);
    askImageView = findViewById(R.id.class_play_bottom_option_ask_iv);

    soundTextView.setOnClickListener(this);
    evaluateTextView.setOnClickListener(this);
    askLayout.setOnClickListener(this);

    viewPager = findViewById(R.id.class_play_view_pager_vp);
    // The page listener only restyles the tabs; it does not load content.
    viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));

    // 列出需要滑动的页面内容
    layoutInflater = LayoutInflater.from(this);
    // The pages are inflated with no parent, which is why the class suppresses the InflateParams
    // lint warning.
    View knowlegeLayout = layoutInflater.inflate(R.layout.class_play_knowlege_layout, null);
    View explainLayout = layoutInflater.inflate(R.layout.class_play_explain_layout, null);
    View exerciseLayout = layoutInflater.inflate(R.layout.class_play_exercise_layout, null);

    // 实现动态的添加知识点的布局
    noKnowledgeTextView = knowlegeLayout.findViewById(R.id.class_play_kownledge_no_knowledge_tv);
    knowledgeLayout = knowlegeLayout.findViewById(R.id.class_play_kownledge_al);

    explainImagesLayout = explainLayout.findViewById(R.id.class_play_explain_images_ll);
    explainTextView = explainLayout.findViewById(R.id.class_play_explain_text_tv);

    homeworkListView = exerciseLayout.findViewById(R.id.class_play_execrise_homework_list_lv);
    homeworkHeaderView =
            getLayoutInflater().inflate(R.layout.class_play_homework_detail_headerview, null);
    // The header is added before showHomework sets an adapter; on older platform versions ListView
    // rejects addHeaderView once an adapter is set.
    homeworkListView.addHeaderView(homeworkHeaderView);
    answerStatusTextView = exerciseLayout.findViewById(R.id.class_play_exercise_answer_status_tv);
    homeworkDescriptionView =
            exerciseLayout.findViewById(R.id.tv_homework_detail_headerview_description);

    // The order is explanation, exercise, knowledge, matching cases 0, 1 and 2 in
    // MyOnPageChangeListener.onPageSelected.
    pageViews = new ArrayList<View>();
    pageViews.add(explainLayout);
    pageViews.add(exerciseLayout);
    pageViews.add(knowlegeLayout);

    // The adapter reads pageViews on demand, so the list must be filled before the adapter is set,
    // as it is here.
    PagerAdapter pagerAdapter = new MyPagerAdapter(this);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(0);

    dataManager = ErrorQuestionManager.getInstance();

    imageLoader = ImageLoader.getInstance(this);

    Intent intent = getIntent();
    errorRecord = intent.getParcelableExtra("error_question_record");

    // A missing subject id defaults to 0 and is forwarded unchanged to the ask screen.
    subjectId = intent.getIntExtra("subject_id", 0);

    listType = intent.getIntExtra("extra_key_list_type", 1);

    // A non-null placeholder, so getHomework and showHomework have an object to read before
    // loading finishes.
    homework = new Homework();

    showProgressDialog2(R.string.loading_text);
    // The progress dialog is shown first, and then the loading work runs off the main thread.
    new Thread(new ClassPlayDataRunnable(this)).start();
  }

  @Override
  public void onStart() {
    // A pending finish request wins: the activity goes back, the flag is reset, and no service is
    // bound on this start.
    if (shouldFinish) {
      onBackPressed();
      shouldFinish = false;
    } else {
      if (needRefresh) {
        needRefresh = false;
        // answered is set before loadHomework, so the reloaded homework shows the answered status.
        answered = true;
        loadHomework(this);
      }
      // The service is bound on every visible start; serviceBound becomes true only through
      // markServiceBound, once the connection reports in.
      bindService(new Intent(this, SoundRecordAndPlayService.class), soundConnection,
              Context.BIND_AUTO_CREATE);
    }
    // The superclass onStart runs last on both paths.
    super.onStart();
  }

  @Override
  protected void onDestroy() {
    // Playback is stopped and the service unbound before the popup is dismissed and the superclass
    // is torn down.
    releaseSoundService();
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      popupWindow = null;
    }
    super.onDestroy();
  }

  /**
   * 释放语音服务的相关资源
   */
  private void releaseSoundService() {
    // Stopping comes before unbinding because stopSound still uses the binder that the service
    // provided.
    if (soundPlaying) {
      // 如果语音正在播放，需要停止
      stopSound();
    }
    if (serviceBound) {
      unbindService(soundConnection);
      serviceBound = false;
    }
  }

  /**
   * 刷新评分依赖组件的显示
   */
  private void updateEvaluateIcon() {
    // Status values map to icons: 0 shows the rating text, 1 the dislike image, 2 the general
    // image, 4 the praise image; any other value, such as 3, leaves both views as they were. The
    // popup tags 4, 2 and 1 use the same numbers.
    switch (classInfo.getEvaluateStatus()) {
      case 0:
        evaluateTextView.setText(R.string.evaluate_score_text);
        evaluateImageView.setVisibility(View.GONE);
        evaluateTextView.setVisibility(View.VISIBLE);
        break;

      case 1:
        evaluateImageView.setImageResource(R.drawable.cai_ed);
        evaluateTextView.setVisibility(View.GONE);
        evaluateImageView.setVisibility(View.VISIBLE);
        break;

      case 2:
        evaluateImageView.setImageResource(R.drawable.yban_ed);
        evaluateTextView.setVisibility(View.GONE);
        evaluateImageView.setVisibility(View.VISIBLE);
        break;

      case 4:
        evaluateImageView.setImageResource(R.drawable.zan_ed);
        evaluateTextView.setVisibility(View.GONE);
        evaluateImageView.setVisibility(View.VISIBLE);
        break;

      default:
        break;
    }
  }

  @Override
  public final void onDrawerOpened() {
    // Both drawer callbacks only swap the handle arrow.
    drawerHandleImageView.setImageResource(R.drawable.toggle_up);
  }

  @Override
  public final void onDrawerClosed() {
    drawerHandleImageView.setImageResource(R.drawable.toggle_down);
  }

  /**
   * 事件分发
   */
  @Override
  public void onClick(View view) {
    // A single handler serves the bar, the drawer picture and the popup options, which are wired
    // to this same listener when the popup is built.
    switch (view.getId()) {
      case R.id.class_play_title_indicator_close_iv:
        onBackPressed();
        break;

      case R.id.class_play_bottom_option_sound_tv:
        // The callbacks are registered again before each play. soundPlaying is not set here, only
        // through markSoundPlaying, so a second tap before playback starts tries to play again.
        if (!soundPlaying) {
          if (soundPlayer != null && !StringUtils.isBlank(soundUrl)) {
            soundPlayer.registerCallbacks(null, soundPlayListener, soundErrorListener);
            soundPlayer.resumePlaying(soundUrl);
          }
        } else {
          stopSound();
        }
        break;

      case R.id.class_play_bottom_option_evaluate_tv:

        // A tap while the popup shows only closes it and returns, without building a new one.
        if (popupShowing) {
          popupWindow.dismiss();
          popupShowing = false;
          return;
        }

        LinearLayout popupLayout = (LinearLayout) layoutInflater
                .inflate(R.layout.class_play_popwindow_layout, null);
        TextView praiseView = popupLayout
                .findViewById(R.id.famous_teacher_class_play_popwindow_praise_tv);
        TextView generalView = popupLayout
                .findViewById(R.id.famous_teacher_class_play_popwindow_general_tv);
        TextView dislikeView = popupLayout
                .findViewById(R.id.famous_teacher_class_play_popwindow_dislike_tv);

        // The tags carry the rating values that the option branch below unboxes: praise 4, general
        // 2, dislike 1.
        praiseView.setTag(4);
        generalView.setTag(2);
        dislikeView.setTag(1);
        praiseView.setOnClickListener(this);
        generalView.setOnClickListener(this);
        dislikeView.setOnClickListener(this);

        // 隐藏一般对应的布局
        LinearLayout generalLayout = popupLayout
                .findViewById(R.id.famous_teacher_class_play_popwindow_general_ll);
        // The general option is hidden, so only praise and dislike can be chosen.
        generalLayout.setVisibility(View.GONE);

        // Both measure specs are 0, which is UNSPECIFIED mode, so the layout takes its natural
        // size.
        popupLayout.measure(0, 0);

        popupWindow = new PopupWindow(popupLayout, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setOnDismissListener(new PlayerDismissListener(this));
        int location[] = new int[2];

        // 获取位置
        view.getLocationOnScreen(location);
        // The x offset uses integer division before multiplying; for example location[0] 705 gives
        // 705/7=100, then 500. The y offset lifts the popup above the button; for example top 1800
        // and height 60 give 1800-120-10=1670.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] / 7 * 5,
                location[1] - view.getHeight() * 2 - 10);
        popupWindow.update();
        // The flag is set only after the popup is shown, so the toggle branch above always has a
        // popup to dismiss.
        popupShowing = true;

        break;

      case R.id.class_play_bottom_option_ask_rl: {
        // Sound is stopped and the service unbound before leaving; onStart binds again when this
        // screen returns.
        releaseSoundService();
        Intent askIntent = new Intent(this, ChatingMoreAskAct.class);
        askIntent.putExtra("subject_id", subjectId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("error_question_record", errorRecord);
        askIntent.putExtras(bundle);
        startActivity(askIntent);

        // 如果「有新消息」係显示的，点击后就不显示了
        if (askImageView.isShown()) {
          askImageView.setVisibility(View.GONE);
        }
      }
      break;

      case R.id.class_play_drawer_content_raw_pic_iv: {
        // The tag is the URL stored in showClassInformation, opened as a one-image pager at index
        // 0.
        ErrorQuestionDetailsAct.openImagePager(this, new String[] {(String) view.getTag()}, 0);
      }
      break;

      case R.id.famous_teacher_class_play_popwindow_praise_tv:
      case R.id.famous_teacher_class_play_popwindow_general_tv:
      case R.id.famous_teacher_class_play_popwindow_dislike_tv:
        if (!evaluating) {
          // The tag is unboxed as an Integer, so only the option views that were given tags in the
          // evaluate branch may reach this case.
          int value = (Integer) view.getTag();
          SaveFavoriteThread saveFavoriteThread = new SaveFavoriteThread(this, value);
          saveFavoriteThread.start();
        }
        break;

      default:
        break;
    }
  }

  /**
   * Resets the button to the play icon, clears the playing flag, cancels the countdown and shows
   * the full duration again.
   */
  private void stopSound() {
    soundPlayer.stopPlaying();
    soundTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.small_play), null);
    soundPlaying = false;
    if (soundTimer != null) {
      soundTimer.cancel();
    }

    String soundTime = SoundRecordAndPlayService.formatDuration(soundDuration);
    soundTextView.setText(soundTime);
    AppLog.logInfo(ConqueredOrUnconqueredErrorRecordListActivity.class, "sound is stoped!");
  }

  /**
   * The static setters return the value they store, so a caller can assign and use it in one
   * expression.
   */
  public static Homework setHomework(ClassPlayAct act, Homework homework) {
    act.homework = homework;
    return homework;
  }

  public static SoundRecordBinder setSoundPlayer(ClassPlayAct act, SoundRecordBinder soundPlayer) {
    act.soundPlayer = soundPlayer;
    return soundPlayer;
  }

  public static boolean markServiceBound(ClassPlayAct act) {
    act.serviceBound = true;
    return true;
  }

  public static boolean setEvaluating(ClassPlayAct act, boolean evaluating) {
    act.evaluating = evaluating;
    return evaluating;
  }

  public static Homework setExerciseHomework(ClassPlayAct act, Homework homework) {
    act.exerciseHomework = homework;
    return homework;
  }

  /**
   * 重新开始语音播放的倒计时
   */
  public static void startSoundTimer(ClassPlayAct act) {
    // Any running timer is cancelled first, so at most one countdown per activity ticks, and each
    // new one starts from the full soundDuration.
    if (act.soundTimer != null) {
      act.soundTimer.cancel();
    }
    act.soundTimer = new ClassPlayCountDownTimer(act, act.soundDuration);
    act.soundTimer.start();
  }

  public static boolean setAnswered(ClassPlayAct act, boolean answered) {
    act.answered = answered;
    return answered;
  }

  public static TextView getSoundTextView(ClassPlayAct act) {
    return act.soundTextView;
  }

  public static boolean markSoundPlaying(ClassPlayAct act) {
    act.soundPlaying = true;
    return true;
  }

  public static boolean isSoundPlaying(ClassPlayAct act) {
    return act.soundPlaying;
  }

  public static void stopSoundPlaying(ClassPlayAct act) {
    act.stopSound();
  }

  /**
   * 显示课后练习的作答状态和题目列表
   */
  public static void showHomework(ClassPlayAct act) {
    // Without homework only the "no homework" text is set, leaving the colour and description
    // untouched; the list adapter is still set below from the current homework.
    if (!act.hasHomework) {
      act.answerStatusTextView.setText(R.string.no_homework_text);
    } else {
      if (act.answered) {
        act.answerStatusTextView.setText(R.string.already_answer_text);
        act.answerStatusTextView.setTextColor(act.getResources().getColor(R.color.red_c90932));
      } else {
        act.answerStatusTextView.setText(R.string.no_answer_text);
        act.answerStatusTextView.setTextColor(act.getResources().getColor(R.color.gray_888));
      }
      act.homeworkDescriptionView.setText(act.homework.getDescription());
    }
    // getThemes must return an ArrayList, or null, or this cast throws ClassCastException.
    ArrayList<ExaminationQuestion> questions =
            (ArrayList<ExaminationQuestion>) act.homework.getThemes();
    HomeworkAdapter homeworkAdapter = new HomeworkAdapter(act, questions);
    act.homeworkListView.setAdapter(homeworkAdapter);
    // A new adapter and a new item listener are installed on every call, replacing the previous
    // ones.
    act.homeworkListView.setOnItemClickListener(new ClassPlayItemClickListener(act));
  }

  public static void loadHomework(ClassPlayAct act) {
    // Same pattern as initContent: the dialog first, then the work on a new thread.
    act.showProgressDialog2(R.string.loading_text);
    new Thread(new ClassPlayHomeworkLoader(act)).start();
  }

  public static PopupWindow getPopupWindow(ClassPlayAct act) {
    return act.popupWindow;
  }

  public static void refreshEvaluateIcon(ClassPlayAct act) {
    act.updateEvaluateIcon();
  }

  public static ErrorQuestionEnhancementRecord getErrorRecord(ClassPlayAct act) {
    return act.errorRecord;
  }

  public static int getSubjectId(ClassPlayAct act) {
    return act.subjectId;
  }

  public static Homework getHomework(ClassPlayAct act) {
    return act.homework;
  }

  public static TextView getNoKnowledgeTextView(ClassPlayAct act) {
    return act.noKnowledgeTextView;
  }

  public static AutoWrapLayout getKnowledgeLayout(ClassPlayAct act) {
    return act.knowledgeLayout;
  }

  /**
   * 根据错题记录显示课堂内容：讲解文字、语音、图片和追问入口
   */
  public static void showClassInformation(ClassPlayAct act) {
    // This touches views, so it has to run on the main thread; it also assigns classInfo, which
    // updateEvaluateIcon needs.
    act.classInfo = act.errorRecord.getSolveClass();
    if (act.classInfo.isAskEnabled()) {
      act.dividerRightView.setVisibility(View.VISIBLE);
      act.askLayout.setVisibility(View.VISIBLE);
      act.askImageView.setVisibility(
              act.errorRecord.getAskedUnreadNum() > 0 ? View.VISIBLE : View.GONE);
    } else {
      act.dividerRightView.setVisibility(View.GONE);
      act.askLayout.setVisibility(View.GONE);
    }
    ThreeMinuteClassroomApplication application = ThreeMinuteClassroomApplication.getInstance();
    // A status stored in the application's map for this classroom id takes precedence over the one
    // carried by the record.
    if (application.getEvaluateStatusMap().containsKey(act.classInfo.getClassRoomId())) {
      Integer status = (Integer) application.getEvaluateStatusMap().get(act.classInfo.getClassRoomId());
      act.classInfo.setEvaluateStatus(status.intValue());
    }
    act.updateEvaluateIcon();
    String rawPicUrl = act.errorRecord.getPicUrl();
    act.rawPicImageView.setTag(rawPicUrl);
    act.imageLoader.loadImage(act.rawPicImageView, rawPicUrl, R.drawable.default_picture,
            R.drawable.load_fail_icon);
    act.interactionMessages = act.errorRecord.getTeacherSolveMessages();
    List<InteractionMessage> imageMessages = new ArrayList<>();
    List<String> imageUrls = new ArrayList<>();
    // Resource types: 1 is text, 3 sound, 4 marks that homework exists, and 2 or 6 are images;
    // other types are ignored. For text and sound the last matching message wins. An empty list
    // shows no text or images and leaves soundDuration at 0, which hides the sound bar.
    for (InteractionMessage message : act.interactionMessages) {
      if (message.getResourceType() == 1) {
        // 文字讲解
        act.explainTextView.setVisibility(View.VISIBLE);
        act.explainTextView.setText(message.getContentText());
      } else if (message.getResourceType() == 3) {
        // 语音讲解
        act.soundUrl = message.getFilePath();
        act.soundDuration = message.getDuration();
        String soundTime = SoundRecordAndPlayService.formatDuration(act.soundDuration);
        act.soundTextView.setText(soundTime);
        if (act.serviceBound) {
          // performClick goes through onClick's sound case, so playback starts automatically only
          // when the service is already bound.
          act.soundTextView.performClick();
        }
      } else if (message.getResourceType() == 4) {
        act.hasHomework = true;
      } else if (message.getResourceType() == 2 || message.getResourceType() == 6) {
        // 图片讲解
        imageMessages.add(message);
        imageUrls.add(message.getFilePath());
      }
    }
    if (imageMessages.size() > 0) {
      // Each image gets the full URL array and its own index; with three images, the second one
      // opens the pager at index 1. The array is rebuilt on every pass with the same contents.
      for (int i = 0; i < imageMessages.size(); i++) {
        InteractionMessage message = imageMessages.get(i);
        act.explainImagesLayout.setVisibility(View.VISIBLE);
        ImageViewWithLoadProgress imageView = new ImageViewWithLoadProgress(act);
        String imageUrl = message.getFilePath();
        Object[] urlObjects = imageUrls.toArray();
        String[] urls = new String[urlObjects.length];
        for (int j = 0; j < urlObjects.length; j++) {
          urls[j] = (String) urlObjects[j];
        }
        imageView.setOnClickListener(new ClassPlayPictureClickListener(act, urls, i));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin is 10 pixels, not density-scaled.
        params.topMargin = 10;
        act.explainImagesLayout.addView(imageView, params);
        act.imageLoader.loadImage(imageView, imageUrl, R.drawable.default_picture,
                R.drawable.load_fail_icon);
      }
    }
    // Both a non-zero duration and a non-blank URL are needed to show the sound controls and their
    // divider.
    if (act.soundDuration != 0L && !StringUtils.isBlank(act.soundUrl)) {
      act.soundLayout.setVisibility(View.VISIBLE);
      act.dividerLeftView.setVisibility(View.VISIBLE);
    } else {
      act.soundLayout.setVisibility(View.GONE);
      act.dividerLeftView.setVisibility(View.GONE);
    }
  }

  public static int getListType(ClassPlayAct act) {
    return act.listType;
  }

  public static RequestCallback getRequestCallback(ClassPlayAct act) {
    return act.classPlayListener;
  }

  public static ErrorQuestionManager getDataManager(ClassPlayAct act) {
    return act.dataManager;
  }

  public static Homework getExerciseHomework(ClassPlayAct act) {
    return act.exerciseHomework;
  }

  /** Clears the homework list's selection before a question opens. */
  public static void clearSelection(ClassPlayAct act) {
    act.homeworkListView.clearChoices();
  }

  public static boolean isAnswered(ClassPlayAct act) {
    return act.answered;
  }

  public static void releaseSound(ClassPlayAct act) {
    act.releaseSoundService();
  }

  public static boolean clearPopupShowing(ClassPlayAct act) {
    act.popupShowing = false;
    // Always returns false, the value it stores.
    return false;
  }

  public static FamousTeacherClassInformation getClassInfo(ClassPlayAct act) {
    return act.classInfo;
  }

	public static class MyPagerAdapter extends PagerAdapter {
		/**
		 * The adapter serves the prebuilt views in pageViews rather than inflating new ones; each
		 * view is its own key, so isViewFromObject compares by identity.
		 */
		final ClassPlayAct activity;

		public MyPagerAdapter(ClassPlayAct paramClassPlayAct) {
			this.activity = paramClassPlayAct;
		}

		@Override
		public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
			((ViewPager) paramViewGroup).removeView(this.activity.pageViews.get(paramInt));
		}

		@Override
		public int getCount() {
			return this.activity.pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
			((ViewPager) paramViewGroup).addView((View) this.activity.pageViews.get(paramInt));
			return this.activity.pageViews.get(paramInt);
		}

		@Override
		public boolean isViewFromObject(View paramView, Object paramObject) {
			return paramView == paramObject;
		}
	}

	/**
	 * 页面切换监听，切换辅助信息和选项的状态
	 *
	 */
	public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		final ClassPlayAct activity;

		public MyOnPageChangeListener(ClassPlayAct paramClassPlayAct) {
			this.activity = paramClassPlayAct;
		}

		@Override
		public void onPageSelected(int paramInt) {
			// The selected tab gets its label and the tab_current drawable, while the other two
			// get blank text and the plain tab drawable: 0 highlights explanation, 1 exercise, 2
			// knowledge.
			switch (paramInt) {
				case 0:
					this.activity.knowledgeTab.setText(R.string.blank_text);
					this.activity.knowledgeTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
					this.activity.explainTab.setText(R.string.quetion_explain_text);
					this.activity.explainTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab_current), null, null, null);
					this.activity.exerciseTab.setText(R.string.blank_text);
					this.activity.exerciseTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
					break;
				case 1:
					this.activity.knowledgeTab.setText(R.string.blank_text);
					this.activity.knowledgeTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
					this.activity.explainTab.setText(R.string.blank_text);
					this.activity.explainTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
					this.activity.exerciseTab.setText(R.string.after_class_execrise_text);
					this.activity.exerciseTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab_current), null, null, null);
					break;
				case 2:
					this.activity.knowledgeTab.setText(R.string.record_select_knowledge_text);
					this.activity.knowledgeTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab_current), null, null, null);
					this.activity.explainTab.setText(R.string.blank_text);
					this.activity.explainTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
					this.activity.exerciseTab.setText(R.string.blank_text);
					this.activity.exerciseTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
					break;
				default:
					break;
			}
		}

		/**
		 * Only page selection changes the tabs; scroll offsets and scroll states are ignored.
		 */
		@Override
		public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

		}

		@Override
		public void onPageScrollStateChanged(int paramInt) {

		}
	}
}
