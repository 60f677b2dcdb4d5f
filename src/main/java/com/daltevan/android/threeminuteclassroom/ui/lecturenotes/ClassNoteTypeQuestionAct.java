/*
 * Shows a class note of exercise pages as a ViewPager of fragments, with a sliding drawer beneath
 * that holds a horizontal strip of question-page thumbnails and a strip of attachments.
 * initContent reads the ClassNote from the intent, builds one fragment per page, queues every page
 * that still has to be loaded in pendingPages, and then wires up the title bar, pager and drawer.
 * Pages load one at a time through PageLoadTask. updatePage puts loaded content into a fragment
 * and, for question pages, draws the page off screen into a square thumbnail. Sound playback goes
 * through a bound SoundRecordAndPlayService, and ratings are sent through EvaluateSubmitTask. The
 * handler, listeners, callbacks and tasks built with this activity reach its private state through
 * the static accessors near the end.
 */
package com.daltevan.android.threeminuteclassroom.ui.lecturenotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.adapter.ClassNoteAttachmentRecyclerAdapter;
import com.daltevan.android.threeminuteclassroom.adapter.ClassNoteFragmentPagerAdapter;
import com.daltevan.android.threeminuteclassroom.adapter.ClassNoteThumbnailRecyclerAdapter;
import com.daltevan.android.threeminuteclassroom.adapter.ClassNoteThumbnailRecyclerAdapter.ViewHolder;
import com.daltevan.android.threeminuteclassroom.model.Attachment;
import com.daltevan.android.threeminuteclassroom.model.ClassNote;
import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.service.UploadService;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.widget.MultiDirectionSlidingDrawer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppLog;
import unnamed.ClassNoteHandler;
import unnamed.ClassNoteQueueListener;
import unnamed.ClassNoteSoundErrorCallback;
import unnamed.ClassNoteSoundServiceConnection;
import unnamed.ClassNoteSoundStartCallback;
import unnamed.ClassNoteThumbnailTask;
import unnamed.ClassNoteTypeQuestionTimerTask;
import unnamed.ErrorQuestionManager;
import unnamed.EvaluateDismissListener;
import unnamed.EvaluateSubmitTask;
import unnamed.PageLoadTask;
import unnamed.PlayListener;
import unnamed.QueueListener;
import unnamed.SoundPlayCallback;
import unnamed.SoundRecordBinder;
import unnamed.SoundTimer;
import unnamed.StringUtils;
import unnamed.TaskQueueManager;
import unnamed.OnThumbnailClickListener;
import unnamed.ToastUtils;

/**
 * 习题讲义页面
 */
public class ClassNoteTypeQuestionAct extends CheckUserLoginStatusAct implements OnPageChangeListener,
        View.OnClickListener, OnThumbnailClickListener
{
    /**
     * Used by setThumbnailHighlight to find which thumbnail items are on screen, and by
     * onPageSelected to scroll to the selected thumbnail.
     */
    private LinearLayoutManager                  thumbnailLayoutManager;
    private LinearLayoutManager                  attachmentLayoutManager;

    @ViewInject(id = R.id.title_relative_layout)
    private RelativeLayout                       titleLayout;
    @ViewInject(id = R.id.title_back_layer)
    private LinearLayout                         titleBackLayer;
    @ViewInject(id = R.id.title_left_textview)
    private TextView                             titleLeftText;
    @ViewInject(id = R.id.title_right_textview)
    private TextView                             titleRightText;
    @ViewInject(id = R.id.class_note_vp)
    private ViewPager                            viewPager;
    @ViewInject(id = R.id.class_note_bottom_v)
    private View                                 bottomView;
    @ViewInject(id = R.id.class_note_sliding_drawer_root_ll)
    private LinearLayout                         slidingDrawerRootLayout;
    @ViewInject(id = R.id.class_note_sliding_drawer)
    private MultiDirectionSlidingDrawer          slidingDrawer;

    @ViewInject(id = R.id.class_note_sliding_drawer_handle_thumbnail_iv)
    private ImageView                            thumbnailHandleImage;
    @ViewInject(id = R.id.class_note_sliding_drawer_handle_attachment_iv)
    private ImageView                            attachmentHandleImage;
    @ViewInject(id = R.id.class_note_sliding_drawer_thumbnail_content)
    private RecyclerView                         thumbnailRecyclerView;
    @ViewInject(id = R.id.class_note_sliding_drawer_attachment_content)
    private RecyclerView                         attachmentRecyclerView;
    /**
     * Holds one slot per entry of questionPageIndexes, so its positions are slot indexes and not
     * pager positions.
     */
    private ClassNoteThumbnailRecyclerAdapter    thumbnailAdapter;
    private ClassNoteAttachmentRecyclerAdapter   attachmentAdapter;

    /**
     * Replaced in initContent by the ClassNote carried in the intent.
     */
    private ClassNote                            classNote = new ClassNote();
    // 讲义每一页的Fragment
    private List<Fragment>                       pageFragments = Collections
                                                                       .synchronizedList(new LinkedList<Fragment>());
    private ClassNoteFragmentPagerAdapter        pagerAdapter;
    /**
     * Set from the ClassNote in initContent, and decides how many fragments are built.
     */
    private int                                  pageCount = 1;
    private AlertDialog                          evaluateDialog;
    // 等待加载的页
    private LinkedList<Integer>                  pendingPages = new LinkedList<Integer>();
    private LinkedList<Integer>                  recentPages = new LinkedList<Integer>();
    // 显示缩略图的页号
    private List<Integer>                        questionPageIndexes;
    // 当前页号
    private int                                  currentPage = 0;
    // 是否在滑动切换页时展示无法滑动的提示Toast
    private boolean                              edgeTipEnabled = true;
    /**
     * While true, each onResume schedules the start-up timer task again. endStartupTip clears it.
     */
    private boolean                              startupTipEnabled = true;

    /**
     * requestPage ignores a request for this page. It starts at -1, which matches no page, and is
     * changed only through setLastRequestedPage.
     */
    private int                                  lastRequestedPage = -1;
    // 生成缩略图时页面的宽度
    private int                                  thumbnailWidth = 0;
    // 生成缩略图时页面的高度
    private int                                  thumbnailHeight = 0;
    // 缩略图的边长
    private int                                  thumbnailSize = 0;
    /**
     * The ErrorQuestionManager singleton, fetched in initContent and handed out through
     * getSoundManager.
     */
    private ErrorQuestionManager                 soundManager;

    /**
     * Stays null until the service connection supplies the binder through setSoundPlayer, so
     * bindSoundView checks it before use.
     */
    private SoundRecordBinder                    soundPlayer;
    /**
     * Bound in every onStart and unbound in onDestroy, but only when serviceBound is true.
     */
    private ServiceConnection                    soundServiceConnection = new ClassNoteSoundServiceConnection(this);
    /**
     * Set only through markServiceBound. onDestroy clears it after unbinding.
     */
    private boolean                              serviceBound = false;

    private TaskQueueManager                     eventBus;
    private QueueListener                        classNoteListener = new ClassNoteQueueListener(this);

    /**
     * Scheduled in onResume. A spent task cannot be scheduled again, so onResume replaces it.
     */
    private TimerTask                            startupTimerTask = new ClassNoteTypeQuestionTimerTask(this);

    /**
     * The sound fields below all point at the views and file of the layout last passed to
     * bindSoundView.
     */
    private ImageView                            soundPlayImage;
    private AnimationDrawable                    soundAnimation;
    private TextView                             soundTimeText;
    private SoundTimer                           soundTimer;
    private long                                 soundDuration;
    private String                               soundFilePath = "";
    /**
     * Set true only by markSoundPlaying and set false by stopSound. bindSoundView uses it to
     * choose between starting and stopping.
     */
    private boolean                              soundPlaying = false;

    /**
     * Stops a second rating dialog from opening. It is cleared only through
     * setEvaluateDialogShowing.
     */
    private boolean                              evaluateDialogShowing;
    private List<Attachment>                     attachments;

    private SoundPlayCallback                    soundPlayCallback = new ClassNoteSoundStartCallback(this);
    private PlayListener                         soundRecordCallback = new ClassNoteSoundErrorCallback(this);
    /**
     * Read from the intent only when the business type is 5, and left at 0 otherwise.
     */
    private long                                 wrongId;

    /**
     * Created in initContent. onDestroy drops all of its pending messages.
     */
    private ClassNoteHandler                     handler;

    /**
     * Starts the next load only when pages are still queued, so an empty queue ends the chain of
     * loads.
     */
    public static void loadNextPendingPage(ClassNoteTypeQuestionAct act)
    {
        if (act.pendingPages.size() > 0)
        {
            act.startPageLoad();
        }
    }

    /**
     * Cancels any running timer and starts a new one for the full soundDuration, so the countdown
     * always begins from the top.
     */
    public static void restartSoundTimer(ClassNoteTypeQuestionAct act)
    {
        if (act.soundTimer != null)
        {
            act.soundTimer.cancel();
        }

        act.soundTimer = new SoundTimer(act, act.soundDuration);
        act.soundTimer.start();
    }

    // 更新页内容，并为有缩略图的页生成缩略图
    public static void updatePage(ClassNoteTypeQuestionAct act, int position, ClassNotePage page)
    {
        // The cast holds because initContent fills the pager with ClassNoteTypeQuestionFragment
        // only.
        ClassNoteTypeQuestionFragment fragment = (ClassNoteTypeQuestionFragment) act.pagerAdapter.getItem(position);
        fragment.setClassNotePage(page);
        fragment.refreshView(act.getLayoutInflater());
        // The root view is fetched after refreshView, so it already shows the new page content.
        View view = fragment.obtainRootView(act.getLayoutInflater());

        // Only pages listed in questionPageIndexes get a thumbnail. Other pages are just
        // refreshed.
        if (act.questionPageIndexes.contains(position))
        {
            // The view is measured EXACTLY at the stored page size and then laid out, so it can be
            // drawn into a bitmap even when it is not on screen.
            view.measure(View.MeasureSpec.makeMeasureSpec(act.thumbnailWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(act.thumbnailHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            // The drawing cache may be null. In that case bitmap stays null, and the adapter is
            // given null for that slot.
            Bitmap drawingCache = view.getDrawingCache(true);
            Bitmap bitmap = null;

            if (drawingCache != null)
            {
                // Scaled to a square of thumbnailSize on each side, without keeping the aspect
                // ratio. For example, a 720x1280 page at size 120 becomes 120x120.
                bitmap = Bitmap.createScaledBitmap(drawingCache, act.thumbnailSize, act.thumbnailSize, true);
                // The cache is recycled only after the scaled copy exists, because
                // createScaledBitmap reads from it.
                drawingCache.recycle();
            }

            // Here position is a page index, the same value that questionPageIndexes holds, so it
            // is turned into the thumbnail slot index before it is passed to the adapter.
            act.thumbnailAdapter.setThumbnail(act.questionPageIndexes.indexOf(position), bitmap);
        }
    }

    /**
     * Needs soundPlayer, soundAnimation and soundPlayImage to be set. In this file it is called
     * only while soundPlaying is true, and bindSoundView sets them before that.
     */
    private void stopSound()
    {
        soundPlayer.stopPlaying();
        // The old animation is stopped first, so it can no longer run on the image whose
        // background is about to change.
        soundAnimation.stop();

        soundAnimation = null;
        // Loading the animation drawable again as the background resets the play icon to its first
        // frame. The new background is then read back into soundAnimation.
        soundPlayImage.setBackgroundDrawable(getResources().getDrawable(R.anim.list_sound_play_animation));
        soundAnimation = (AnimationDrawable) soundPlayImage.getBackground();

        soundPlaying = false;

        if (soundTimer != null)
        {
            soundTimer.cancel();
        }

        // The time label goes back to the total duration, not to the time left.
        String formatTime = SoundRecordAndPlayService.formatDuration(soundDuration);
        soundTimeText.setText(formatTime);
        AppLog.logDebug(ConqueredOrUnconqueredErrorRecordListActivity.class, "sound is stoped!");
    }

    /**
     * Toggles playback for one page's sound view. The sound fields are pointed at this layout's
     * views first, so a stop acts on the image and time label of this layout.
     */
    public final void bindSoundView(LinearLayout layout, String filePath, long duration)
    {
        ImageView playImage = (ImageView) layout
                .findViewById(R.id.class_note_page_type_question_sound_play_iv);
        TextView textView = (TextView) layout
                .findViewById(R.id.class_note_page_type_question_sound_play_time_tv);

        soundPlayImage = playImage;
        soundTimeText = textView;

        soundFilePath = filePath;
        soundDuration = duration;

        // The animation is taken from the new image's background, so later start and stop calls
        // drive this page's icon.
        soundAnimation = (AnimationDrawable) soundPlayImage.getBackground();

        if (!soundPlaying)
        {
            // Nothing plays until the service binder has arrived or when there is no file path.
            // soundPlaying is not set here but later, through markSoundPlaying.
            if ((soundPlayer != null) && (!StringUtils.isEmpty(soundFilePath)))
            {
                // The callbacks are registered again before each playback, so the binder reports
                // to this activity's callbacks.
                soundPlayer.registerCallbacks(null, soundPlayCallback, soundRecordCallback);
                soundPlayer.resumePlaying(soundFilePath);
            }
        }
        else
        {
            stopSound();
        }
    }

    /**
     * Order matters. The upload service is started with task type 9, the queue listener is
     * registered, and the handler is created before the intent is read. The pages are then built,
     * and the layout is set and the views configured last.
     */
    @Override
    public final void initContent(Bundle paramBundle)
    {
        soundManager = ErrorQuestionManager.getInstance();

        eventBus = TaskQueueManager.getInstance(this);

        Intent startIntent = new Intent(this, UploadService.class);
        startIntent.putExtra("extra_task_type", 9);
        startService(startIntent);

        registerEventListener();

        handler = new ClassNoteHandler(this);

        Intent intent = getIntent();
        // The ClassNote is carried under the "page_count" extra.
        classNote = (ClassNote) intent.getSerializableExtra("page_count");

        if (classNote.getBusinessType() == 5)
        {
            wrongId = intent.getLongExtra("wrong_id", 0L);
        }

        pageCount = classNote.getPageCount();

        questionPageIndexes = classNote.getQuestionPageIndexes();

        // 初始化Fragments
        for (int i = pageCount, index = 1; i > 0; i--, index++)
        {
            ClassNoteTypeQuestionFragment fragment = new ClassNoteTypeQuestionFragment();

            ClassNotePage page;
            // 使用已有的页，不足的页新建
            if (index - 1 < classNote.getPages().size())
            {
                // Pages already in the note are marked status 0 and renumbered to their place in
                // the list.
                page = classNote.getPages().get(index - 1);
                page.setPageStatus(0);
                page.setPageNum(index);
            }
            else
            {
                page = new ClassNotePage();
                page.setPageStatus(1);
                page.setPageNum(index);
                // New pages are appended with status 1, so getPages().get(position) works for
                // every pager position later on.
                classNote.getPages().add(page);
            }

            page.setClassNote(classNote);
            fragment.setClassNotePage(page);

            pageFragments.add(fragment);

            // Only the new pages of status 1 are queued. Queue entries are one-based page numbers,
            // while pager positions are zero-based.
            if (page.getPageStatus() != 0)
            {
                pendingPages.addLast(index);
            }
        }
        // 初始化UI
        setContentView(R.layout.class_note_layout);

        titleLayout.setBackgroundColor(getResources().getColor(R.color.black_222222));
        titleBackLayer.setVisibility(View.VISIBLE);
        titleBackLayer.setBackgroundColor(getResources().getColor(R.color.black_222222));
        titleBackLayer.setOnClickListener(this);

        // The rating control is hidden for business type 5 and for courseware status 1. Otherwise
        // it shows the current rating.
        if ((classNote.getBusinessType() == 5)
                || (classNote.getCoursewareStatus() == 1))
        {
            titleRightText.setVisibility(View.GONE);
        }
        else
        {
            applyEvaluateStyle(titleRightText, classNote.getEvaluateStatus());
            titleRightText.setVisibility(View.VISIBLE);
        }

        pagerAdapter = new ClassNoteFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        thumbnailLayoutManager = new LinearLayoutManager(this);
        thumbnailLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbnailLayoutManager.setSmoothScrollbarEnabled(true);
        thumbnailRecyclerView.setLayoutManager(thumbnailLayoutManager);
        thumbnailRecyclerView.setHasFixedSize(true);
        // The same decoration is used for both strips and adds a gap after every item but the
        // last.
        thumbnailRecyclerView.addItemDecoration(new RecyclerViewDecoration());

        attachmentLayoutManager = new LinearLayoutManager(this);
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentLayoutManager.setSmoothScrollbarEnabled(true);
        attachmentRecyclerView.setLayoutManager(attachmentLayoutManager);
        attachmentRecyclerView.setHasFixedSize(true);
        attachmentRecyclerView.addItemDecoration(new RecyclerViewDecoration());

        // The thumbnail adapter gets one slot per question page.
        thumbnailAdapter = new ClassNoteThumbnailRecyclerAdapter(questionPageIndexes.size());
        thumbnailAdapter.setOnThumbnailClickListener(this);
        thumbnailRecyclerView.setAdapter(thumbnailAdapter);

        attachmentAdapter = new ClassNoteAttachmentRecyclerAdapter();
        // Attachment clicks come to this activity as well. onThumbnailClick acts only when the
        // clicked view sits in the thumbnail strip.
        attachmentAdapter.setOnItemClickListener(this);
        attachmentRecyclerView.setAdapter(attachmentAdapter);

        // The drawer opens in mode 2 with the thumbnail strip shown, the same state the thumbnail
        // handle sets in onClick. Mode 1 goes with the attachment strip.
        slidingDrawer.open();
        slidingDrawer.setMode(2);
        thumbnailHandleImage.setOnClickListener(this);
        attachmentHandleImage.setOnClickListener(this);

        // The fragments are handed to the adapter only after it is attached to the pager, and then
        // the pager is notified.
        pagerAdapter.setFragments(pageFragments);
        pagerAdapter.notifyDataSetChanged();

        // Business type 5 hides the bottom area and the drawer, so no thumbnails or attachments
        // are offered.
        if (classNote.getBusinessType() == 5)
        {
            bottomView.setVisibility(View.GONE);
            slidingDrawerRootLayout.setVisibility(View.GONE);
        }
        else
        {
            bottomView.setVisibility(View.VISIBLE);
            slidingDrawerRootLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Any open progress dialog, such as the one shown while a rating is sent, is closed before
        // leaving.
        dismissProgressDialog();

        // For business type 4 the result intent carries the current courseware and rating status
        // back to the caller, which includes any rating given here.
        if (classNote.getBusinessType() == 4)
        {
            Intent intent = new Intent(this, NotesListAct.class);
            intent.putExtra("courseware_status", classNote.getCoursewareStatus());
            intent.putExtra("evaluate_status", classNote.getEvaluateStatus());
            setResult(Activity.RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    @Override
    public void onStart()
    {
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later through
        // soundServiceConnection.
        Intent intent = new Intent(this, SoundRecordAndPlayService.class);
        bindService(intent, soundServiceConnection, BIND_AUTO_CREATE);

        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A TimerTask can be scheduled only once, so while startupTipEnabled is true any earlier
        // task is cancelled and a fresh one is scheduled on each resume.
        if (startupTipEnabled)
        {
            startupTimerTask.cancel();
            startupTimerTask = new ClassNoteTypeQuestionTimerTask(this);
            Timer timer = new Timer();
            // The tip task runs once, 2000 ms after resume, on a new Timer thread.
            timer.schedule(startupTimerTask, 2000);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Sound is stopped before the service is unbound, because stopSound still calls the
        // player.
        if (soundPlaying)
        {
            stopSound();
        }

        if (serviceBound)
        {
            unbindService(soundServiceConnection);
            serviceBound = false;
        }

        if (handler != null)
        {
            // Passing null removes every pending message and callback, so none reach the handler
            // after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }

        if (thumbnailAdapter != null)
        {
            thumbnailAdapter.release();
        }

        // A rating dialog still showing is dismissed, so its window does not outlive the activity.
        if (evaluateDialog != null)
        {
            if (evaluateDialog.isShowing())
            {
                evaluateDialog.dismiss();
            }
        }

        super.onDestroy();
    }

    /**
     * Ratings 1, 2 and 4 show a fixed, disabled label. 0 shows a clickable prompt that opens the
     * rating dialog. Any other value leaves the view as it is. The dialog buttons submit these
     * same values: 4 good, 2 kind, 1 bad.
     */
    private void applyEvaluateStyle(TextView textview, int evaluate)
    {
        switch (evaluate)
        {
        case 1:
            applyEvaluateOption(textview, R.drawable.dialog_star_bad, R.string.bad);
            break;
        case 2:
            applyEvaluateOption(textview, R.drawable.dialog_star_ordinary, R.string.kind);
            break;
        case 4:
            applyEvaluateOption(textview, R.drawable.dialog_star_good, R.string.good);
            break;
        case 0:
            textview.setText(R.string.evaluate_text);
            textview.setTextColor(getResources().getColor(R.color.green_62b00e));
            textview.setBackgroundColor(getResources().getColor(R.color.black_222222));
            textview.setOnClickListener(this);
            textview.setEnabled(true);
            break;
        }
    }

    /**
     * The icon is sized to a square of notes_item_status_width with 8 px padding. The view is
     * disabled, so a rated note cannot be rated again from the title bar.
     */
    private void applyEvaluateOption(TextView textview, int iconId, int stringId)
    {
        Drawable img = getResources().getDrawable(iconId);
        int width = getResources().getDimensionPixelSize(R.dimen.notes_item_status_width);
        img.setBounds(0, 0, width, width);
        textview.setCompoundDrawablePadding((int) 8);
        textview.setCompoundDrawables(img, null, null, null);
        textview.setText(stringId);
        textview.setTextColor(getResources().getColor(R.color.white_cccccc));
        textview.setBackgroundColor(getResources().getColor(R.color.black_222222));
        textview.setEnabled(false);
    }

    @Override
    public void onAttachedToWindow()
    {
        // ClassNoteThumbnailTask runs 100 ms after the window is attached.
        postDelayed(new ClassNoteThumbnailTask(this), 100L);

        super.onAttachedToWindow();
    }

    /**
     * Dispatches on view id for the two drawer handles, the back area, the rating title, and the
     * three buttons inside the rating dialog.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();

        switch (viewId)
        {
        case R.id.class_note_sliding_drawer_handle_thumbnail_iv:
            // A closed drawer is opened first. Mode 2, the handle icons and the strip visibility
            // then switch it to thumbnails.
            if (!slidingDrawer.isOpened())
            {
                slidingDrawer.open();
            }

            slidingDrawer.setMode(2);
            thumbnailHandleImage.setImageResource(R.drawable.thumbnail_light);
            attachmentHandleImage.setImageResource(R.drawable.affix);
            attachmentRecyclerView.setVisibility(View.GONE);
            thumbnailRecyclerView.setVisibility(View.VISIBLE);

            break;
        case R.id.class_note_sliding_drawer_handle_attachment_iv:
            if (!slidingDrawer.isOpened())
            {
                slidingDrawer.open();
            }

            // Mode 1 goes with the attachment strip, and the handle icons swap their highlight.
            slidingDrawer.setMode(1);
            thumbnailHandleImage.setImageResource(R.drawable.thumbnail);
            attachmentHandleImage.setImageResource(R.drawable.affix_light);
            thumbnailRecyclerView.setVisibility(View.GONE);
            attachmentRecyclerView.setVisibility(View.VISIBLE);

            break;
        case R.id.title_back_layer:
            onBackPressed();
            break;
        case R.id.title_right_textview:
            // The flag keeps repeated taps from stacking dialogs until it is cleared through
            // setEvaluateDialogShowing.
            if (!evaluateDialogShowing)
            {
                evaluateDialogShowing = true;

                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.class_note_type_question_act_evaluate_view, null);

                TextView goodView = (TextView) layout
                        .findViewById(R.id.class_note_type_question_act_evaluate_view_good_tv);
                TextView kindView = (TextView) layout
                        .findViewById(R.id.class_note_type_question_act_evaluate_view_kind_tv);
                TextView badView = (TextView) layout
                        .findViewById(R.id.class_note_type_question_act_evaluate_view_bad_tv);

                goodView.setOnClickListener(this);
                kindView.setOnClickListener(this);
                badView.setOnClickListener(this);

                evaluateDialog = new AlertDialog.Builder(this).create();
                evaluateDialog.setOnDismissListener(new EvaluateDismissListener(this));
                // setContentView comes after show(), because an AlertDialog installs its own
                // content when first shown and would replace a view set earlier.
                evaluateDialog.show();
                evaluateDialog.setContentView(layout);
            }
            break;
        // Each rating button closes the dialog and submits its value. Good submits 4 and kind
        // submits 2.
        case R.id.class_note_type_question_act_evaluate_view_good_tv:
            evaluateDialog.dismiss();
            submitEvaluation(4);
            break;
        case R.id.class_note_type_question_act_evaluate_view_kind_tv:
            evaluateDialog.dismiss();
            submitEvaluation(2);
            break;
        case R.id.class_note_type_question_act_evaluate_view_bad_tv:
            // Bad submits 1. Here the submit comes before the dismiss, but both steps still run.
            submitEvaluation(1);
            evaluateDialog.dismiss();
            break;
        }
    }

    /**
     * A progress dialog is shown, and a new EvaluateSubmitTask is started with the chosen rating.
     */
    private void submitEvaluation(int evaluate)
    {
        showProgressDialog2(R.string.evaluate_class_note_ing);

        EvaluateSubmitTask task = new EvaluateSubmitTask(this, evaluate);
        task.start();
    }

    /**
     * Works with thumbnail slot indexes. The old highlight is cleared before the new one is set,
     * and then the selection is stored.
     */
    private void selectThumbnail(int position)
    {
        setThumbnailHighlight(thumbnailAdapter.getSelectedPosition(), false);
        setThumbnailHighlight(position, true);
        thumbnailAdapter.setSelectedPosition(position);
    }

    /**
     * Only thumbnails now on screen are restyled. Recycler children follow adapter order from the
     * first visible item, so when item 3 is first, position 5 is child 2.
     */
    private void setThumbnailHighlight(int position, boolean highLight)
    {
        int firstVisibleItem = thumbnailLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = thumbnailLayoutManager.findLastVisibleItemPosition();

        if ((position >= firstVisibleItem) && (position <= lastVisibleItem))
        {
            View view = thumbnailRecyclerView.getChildAt(position - firstVisibleItem);

            ViewHolder holder = (ViewHolder) thumbnailRecyclerView.getChildViewHolder(view);

            if (highLight)
            {
                holder.container.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_rect_shape));
                holder.indicator.setBackgroundColor(getResources().getColor(R.color.red_f00));
            }
            else
            {
                holder.container.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.black_rect_shape));
                holder.indicator.setBackgroundColor(getResources().getColor(R.color.gray_666666));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // SETTLING means the pager is moving to another page, so that gesture shows no edge tip.
        if (state == ViewPager.SCROLL_STATE_SETTLING)
        {
            edgeTipEnabled = false;
        }
        else if ((state == ViewPager.SCROLL_STATE_IDLE) && edgeTipEnabled)
        {
            if (currentPage == 0)
            {
                ToastUtils.show(this, R.string.class_note_page_switch_first, Toast.LENGTH_SHORT);
            }
            else if (currentPage == pageFragments.size() - 1)
            {
                ToastUtils.show(this, R.string.class_note_page_switch_last, Toast.LENGTH_SHORT);
            }
        }
        else
        {
            // Any other state, such as DRAGGING, or IDLE after a settle, turns the tip back on for
            // the next gesture.
            edgeTipEnabled = true;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
        // Any scrolling of the pager stops playing sound.
        if (soundPlaying)
        {
            stopSound();
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        // For business type 5 the title shows the page's sequence number and teacher name. Both
        // are hidden when the sequence number is empty.
        if (classNote.getBusinessType() == 5)
        {
            ClassNotePage page = classNote.getPages().get(position);
            String left = page.getIndexSequenceNum();
            String right = page.getTeacherName();

            if (!StringUtils.isEmpty(left))
            {
                titleLeftText.setText(left);
                titleRightText.setText(right);
                titleLeftText.setVisibility(View.VISIBLE);
                titleRightText.setVisibility(View.VISIBLE);
            }
            else
            {
                titleLeftText.setVisibility(View.GONE);
                titleRightText.setVisibility(View.GONE);
            }
        }

        currentPage = position;

        // The search below is skipped when the selected thumbnail slot number equals position.
        if (thumbnailAdapter.getSelectedPosition() != position)
        {
            int questionPage = 0;

            // Finds the question page at position, or the last question page before it. With
            // indexes [0, 3, 7], position 5 gives 3 and so slot 1, and position 9 gives 7.
            for (int i = 0; i < questionPageIndexes.size(); i++)
            {
                Integer integer = questionPageIndexes.get(i);

                if (integer == position)
                {
                    questionPage = integer;
                    break;
                }
                else if (integer < position)
                {
                    if (((i + 1) >= questionPageIndexes.size())
                            || (position <= questionPageIndexes.get(i + 1)))
                    {
                        questionPage = integer;
                    }
                }
            }

            // questionPage stays 0 when no question page is at or before position. Unless 0 is
            // itself a question page, the old highlight is then only cleared.
            if (questionPageIndexes.contains(questionPage))
            {
                int index = questionPageIndexes.indexOf(questionPage);
                selectThumbnail(index);
                thumbnailLayoutManager.scrollToPosition(index);
            }
            else
            {
                setThumbnailHighlight(thumbnailAdapter.getSelectedPosition(), false);
            }
        }
    }

    @Override
    public final void onThumbnailClick(View view, int position)
    {
        // Reacts only to views whose parent is the thumbnail strip.
        if (((View) view.getParent()).getId() == R.id.class_note_sliding_drawer_thumbnail_content)
        {
            selectThumbnail(position);

            // position is a slot index. questionPageIndexes turns it into the zero-based pager
            // position.
            Integer page = questionPageIndexes.get(position);

            if (viewPager.getCurrentItem() != page)
            {
                viewPager.setCurrentItem(page);
            }

            // A page still at status 1 is requested as page + 1, because the load queue holds
            // one-based page numbers.
            if (classNote.getPages().get(page).getPageStatus() == 1)
            {
                requestPage(page + 1);
            }
        }
    }

    /**
     * A request equal to lastRequestedPage, or already at the head of the queue, is ignored.
     * Otherwise the page moves to the front. For example, [2, 3, 4] with a request for 4 becomes
     * [4, 2, 3].
     */
    public final synchronized void requestPage(Integer page)
    {
        int lastRequesetPage = lastRequestedPage;

        int position = page;

        if (lastRequesetPage != position)
        {
            if ((pendingPages.size() <= 0) || (pendingPages.getFirst() != page))
            {
                if (pendingPages.contains(page))
                {
                    // page is an Integer, so this calls remove(Object) and removes by value, not
                    // by index.
                    pendingPages.remove(page);
                }

                pendingPages.addFirst(page);

                // A size of 1 means the queue was empty before, so a load starts here. With other
                // pages queued, loadNextPendingPage starts the next one.
                if (pendingPages.size() == 1)
                {
                    startPageLoad();
                }
            }
        }
    }

    public final synchronized void startPageLoad()
    {
       // A new PageLoadTask is created and started on each call.
       PageLoadTask pageLoadTask = new PageLoadTask(this);
       pageLoadTask.start();
    }

    public final void registerEventListener()
    {
        // Registers classNoteListener on the queue manager for type 4.
        eventBus.setListener(4, classNoteListener);
    }

    /**
     * These static accessors let the handler, listeners, callbacks and tasks built with this
     * activity read and change its private state.
     */
    public static ClassNoteHandler getHandler(ClassNoteTypeQuestionAct act) {
        return act.handler;
    }

    public static ClassNote getClassNote(ClassNoteTypeQuestionAct act) {
        return act.classNote;
    }

    public static List<Integer> getQuestionPageIndexes(ClassNoteTypeQuestionAct act) {
        return act.questionPageIndexes;
    }

    public static ClassNoteFragmentPagerAdapter getPagerAdapter(ClassNoteTypeQuestionAct act) {
        return act.pagerAdapter;
    }

    public static ClassNoteThumbnailRecyclerAdapter getThumbnailAdapter(ClassNoteTypeQuestionAct act) {
        return act.thumbnailAdapter;
    }

    public static int getThumbnailWidth(ClassNoteTypeQuestionAct act) {
        return act.thumbnailWidth;
    }

    public static void setThumbnailWidth(ClassNoteTypeQuestionAct act, int width) {
        act.thumbnailWidth = width;
    }

    public static int getThumbnailHeight(ClassNoteTypeQuestionAct act) {
        return act.thumbnailHeight;
    }

    public static void setThumbnailHeight(ClassNoteTypeQuestionAct act, int height) {
        act.thumbnailHeight = height;
    }

    public static int getThumbnailSize(ClassNoteTypeQuestionAct act) {
        return act.thumbnailSize;
    }

    public static void setThumbnailSize(ClassNoteTypeQuestionAct act, int size) {
        act.thumbnailSize = size;
    }

    public static AnimationDrawable getSoundAnimation(ClassNoteTypeQuestionAct act) {
        return act.soundAnimation;
    }

    public static TextView getSoundTimeText(ClassNoteTypeQuestionAct act) {
        return act.soundTimeText;
    }

    public static boolean isSoundPlaying(ClassNoteTypeQuestionAct act) {
        return act.soundPlaying;
    }

    /**
     * The only place that sets soundPlaying to true.
     */
    public static void markSoundPlaying(ClassNoteTypeQuestionAct act) {
        act.soundPlaying = true;
    }

    public static void stopSoundFromAct(ClassNoteTypeQuestionAct act) {
        act.stopSound();
    }

    public static void setSoundPlayer(ClassNoteTypeQuestionAct act, SoundRecordBinder player) {
        act.soundPlayer = player;
    }

    public static void markServiceBound(ClassNoteTypeQuestionAct act) {
        act.serviceBound = true;
    }

    /**
     * Hands out the live queue, so changes made by a caller are what requestPage and
     * loadNextPendingPage see next.
     */
    public static LinkedList<Integer> getPendingPages(ClassNoteTypeQuestionAct act) {
        return act.pendingPages;
    }

    public static void setLastRequestedPage(ClassNoteTypeQuestionAct act, int page) {
        act.lastRequestedPage = page;
    }

    public static ErrorQuestionManager getSoundManager(ClassNoteTypeQuestionAct act) {
        return act.soundManager;
    }

    public static void setEvaluateDialogShowing(ClassNoteTypeQuestionAct act, boolean showing) {
        act.evaluateDialogShowing = showing;
    }

    /** The start-up tip is over: the thumbnail drawer closes and the tip is not scheduled again. */
    public static void endStartupTip(ClassNoteTypeQuestionAct act) {
        act.startupTipEnabled = false;
        if (act.slidingDrawer.isOpened()) {
            act.slidingDrawer.close();
        }
    }

    /** The note was rated: the rating is kept and shown in the title bar. */
    public static void showEvaluation(ClassNoteTypeQuestionAct act, int evaluate) {
        act.classNote.setEvaluateStatus(evaluate);
        // Any nonzero rating disables the title text, so the dialog cannot be opened again.
        act.applyEvaluateStyle(act.titleRightText, evaluate);
    }

    /**
     * A new file path for a photo of the answer, in the app's picture folder; null without
     * external storage.
     */
    public final String createPicturePath() {
        // Only the path is built here. No file is created.
        java.io.File dir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        return dir == null ? null : new java.io.File(dir, StringUtils.createImageFileName()).getAbsolutePath();
    }

    // 布局装饰
    public static class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

        /**
         * Draws nothing. The decoration adds spacing only.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item but the last gets a right offset of the divider width. With 4 items, gaps
            // follow items 0, 1 and 2.
            if (parent.getChildPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, view.getResources().getDimensionPixelSize(R.dimen.class_note_thumbnail_item_divider_width), 0);
            }
        }
    }

}
