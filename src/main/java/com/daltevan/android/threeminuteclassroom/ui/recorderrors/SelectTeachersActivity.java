/*
 * Lets the user pick teachers from a grouped, expandable list and send the selection. initContent
 * reads the subject, question id and source from the intent, gets the current user and service
 * singletons, and shows a reminder while a preference flag is set. It then queues handler message
 * 1 for three seconds later and message 5 with the page index. The handler, listeners and the
 * load, request and coin threads are built with this activity and reach its private state through
 * the static accessors. The loading flag is read and written under lock. Rows in the selected
 * panel are added and removed one at a time by updateSelectedTeacherViews, and the submitting flag
 * keeps send from starting a second request while one is in flight.
 */
package com.daltevan.android.threeminuteclassroom.ui.recorderrors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.Teacher;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassroomDbHelper;
import unnamed.ErrorQuestionManager;
import unnamed.LoadTeachersThread;
import unnamed.OnTeacherClickListener;
import unnamed.ReloadTeachersTask;
import unnamed.RemoteApiService;
import unnamed.RequestTeacherThread;
import unnamed.SelectTeachersHandler;
import unnamed.StringUtils;
import unnamed.TeacherCheckListener;
import unnamed.TeacherChipRemoveListener;
import unnamed.TeacherGroupClickListener;
import unnamed.TeacherExpandableAdapter;
import unnamed.TeacherLoadingAnimationListener;
import unnamed.TeacherListAdapter;
import unnamed.CoinDeductThread;
import unnamed.ToastUtils;

@SuppressLint({ "UseSparseArrays", "HandlerLeak", "ResourceAsColor" })
public class SelectTeachersActivity extends CheckUserLoginStatusAct implements
        View.OnClickListener {

    // Set in initContent by turning the user's id into text and parsing it as an int.
    private int currentUserId;
    private User currentUser;
    // RemoteApiService singleton that getTeacherManager hands out.
    private RemoteApiService teacherManager2;
    private LinearLayout backLayer;
    private TextView rightTitle;
    private TextView leftTitle;
    // Starts at 0 and is only read and written through getLastGroupIndex and setLastGroupIndex.
    private int lastGroupIndex = 0;
    private LayoutInflater inflater;
    private TextView countView;
    private TextView describeView;
    // Holds the no-content text view; getNoContentView returns it.
    private TextView teacherManager;
    private RelativeLayout editTitleLayout;

    private ImageView toggleImage;
    private LinearLayout selectedContent;
    // Default ClassroomDbHelper from initContent, exposed through getGroupManager.
    private ClassroomDbHelper groupManager;
    // Not set in initContent; startLoadTeachers assigns it just before starting
    // LoadTeachersThread, so getDataManager returns null until then.
    private ErrorQuestionManager dataManager;
    private long errorQuestionId;
    // Once setSubmitted makes this true, the send button does nothing.
    private boolean submitted;

    private int subjectId;

    // False at first, so initContent disables the title bar and then flips it to true;
    // collapsePanel applies whatever value it holds.
    private boolean titleEnabled;

    private TextView teacherNameView;
    private ExpandableListView expandableListView;
    private TeacherExpandableAdapter expandableAdapter;

    // Set when a RequestTeacherThread starts and cleared only by resetSubmitting, so a second
    // request cannot start in between.
    private boolean submitting;
    private Resources resources;

    // Comes from the from_app extra.
    private int fromSource = 0;
    private List<Teacher> selectedTeachers = new ArrayList<Teacher>();
    private List<Teacher> allTeachers = new ArrayList<Teacher>();
    private List<Teacher> searchResults = new ArrayList<Teacher>();;

    // Per-group teacher lists with initial capacity 2; helpers fill them through
    // getGroupedTeachers.
    private List<List<Teacher>> groupedTeachers = new ArrayList<List<Teacher>>(2);

    // Starts at 1, goes to the handler as arg1 of message 5 in initContent, and helpers change it
    // through setPageIndex.
    private int pageIndex = 1;
    // Monitor for loading; isLoading and setLoading both take it, so a value written on one thread
    // is seen on another.
    private Object lock = new Object();
    private boolean loading = false;
    // The runnable, listener and handler are built during field initialization and only hold this
    // activity.
    private Runnable loadRunnable = new ReloadTeachersTask(this);
    private OnTeacherClickListener treeListener = new TeacherCheckListener(
            this);

    @SuppressLint("InflateParams")
    private Handler teachersHandler = new SelectTeachersHandler(this);

    // A CoinDeductThread built with this activity and exposed as a public field.
    public Thread workerThread = new CoinDeductThread(this);

    // Empty at first and changed only through setSearchKey.
    private String searchKey = "";
    // Preferences opened in initContent and exposed to helpers through getPrefs.
    private SharedPreferences prefs;

    private TextView firstReminderView;

    // These static accessors let the classes built with this activity read and replace its private
    // state and views.
    public static ErrorQuestionManager getDataManager(SelectTeachersActivity activity) {
        return activity.dataManager;
    }

    public static RemoteApiService getTeacherManager(SelectTeachersActivity activity) {
        return activity.teacherManager2;
    }

    public static ClassroomDbHelper getGroupManager(SelectTeachersActivity activity) {
        return activity.groupManager;
    }

    public static int getSubjectId(SelectTeachersActivity activity) {
        return activity.subjectId;
    }

    public static long getErrorQuestionId(SelectTeachersActivity activity) {
        return activity.errorQuestionId;
    }

    public static int getCurrentUserId(SelectTeachersActivity activity) {
        return activity.currentUserId;
    }

    public static User getCurrentUser(SelectTeachersActivity activity) {
        return activity.currentUser;
    }

    public static int getFromSource(SelectTeachersActivity activity) {
        return activity.fromSource;
    }

    public static int getLastGroupIndex(SelectTeachersActivity activity) {
        return activity.lastGroupIndex;
    }

    public static void setLastGroupIndex(SelectTeachersActivity activity, int lastGroupIndex) {
        activity.lastGroupIndex = lastGroupIndex;
    }

    public static String getSearchKey(SelectTeachersActivity activity) {
        return activity.searchKey;
    }

    public static void setSearchKey(SelectTeachersActivity activity, String searchKey) {
        activity.searchKey = searchKey;
    }

    public static int getPageIndex(SelectTeachersActivity activity) {
        return activity.pageIndex;
    }

    public static void setPageIndex(SelectTeachersActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
    }

    public static List<Teacher> getAllTeachers(SelectTeachersActivity activity) {
        return activity.allTeachers;
    }

    public static List<Teacher> getSearchResults(SelectTeachersActivity activity) {
        return activity.searchResults;
    }

    public static void setSearchResults(SelectTeachersActivity activity, List<Teacher> searchResults) {
        activity.searchResults = searchResults;
    }

    public static List<Teacher> getSelectedTeachers(SelectTeachersActivity activity) {
        return activity.selectedTeachers;
    }

    public static List<List<Teacher>> getGroupedTeachers(SelectTeachersActivity activity) {
        return activity.groupedTeachers;
    }

    public static TeacherExpandableAdapter getExpandableAdapter(SelectTeachersActivity activity) {
        return activity.expandableAdapter;
    }

    public static ExpandableListView getExpandableListView(SelectTeachersActivity activity) {
        return activity.expandableListView;
    }

    public static Handler getHandler(SelectTeachersActivity activity) {
        return activity.teachersHandler;
    }

    public static Runnable getLoadRunnable(SelectTeachersActivity activity) {
        return activity.loadRunnable;
    }

    // Reads loading under lock, paired with setLoading.
    public static boolean isLoading(SelectTeachersActivity activity) {
        synchronized (activity.lock) {
            return activity.loading;
        }
    }

    public static void setSubmitted(SelectTeachersActivity activity, boolean submitted) {
        activity.submitted = submitted;
    }

    // Clears submitting so the send button can start a new request.
    public static void resetSubmitting(SelectTeachersActivity activity) {
        activity.submitting = false;
    }

    public static SharedPreferences getPrefs(SelectTeachersActivity activity) {
        return activity.prefs;
    }

    public static TextView getFirstReminderView(SelectTeachersActivity activity) {
        return activity.firstReminderView;
    }

    public static TextView getNoContentView(SelectTeachersActivity activity) {
        return activity.teacherManager;
    }

    public static TextView getTeacherNameView(SelectTeachersActivity activity) {
        return activity.teacherNameView;
    }

    public static LinearLayout getSelectedContent(SelectTeachersActivity activity) {
        return activity.selectedContent;
    }

    public static void applyUnfocusedTitle(SelectTeachersActivity activity, int colorResId) {
        activity.applyUnfocusedTitle(colorResId);
    }

    public static void setCountTextColor(SelectTeachersActivity activity, int colorResId) {
        activity.setCountTextColor(colorResId);
    }

    public static void collapsePanel(SelectTeachersActivity activity) {
        activity.collapsePanel();
    }

    public static void refreshCount(SelectTeachersActivity activity) {
        activity.refreshCount();
    }

    // dataManager is assigned first so the thread started next can reach it through
    // getDataManager.
    public static void startLoadTeachers(SelectTeachersActivity activity) {
        activity.dataManager = ErrorQuestionManager.getInstance();
        new LoadTeachersThread(activity).start();
    }

    public static void setLoading(SelectTeachersActivity activity, boolean loading) {
        synchronized (activity.lock) {
            activity.loading = loading;
        }
    }

    /** Adds a row for a newly checked teacher, or removes the rows of an unchecked one. */
    public static void updateSelectedTeacherViews(SelectTeachersActivity activity, boolean added, Teacher teacher) {
        // A child count of 1 means only the header row is there, so a removal has nothing to do;
        // additions always go ahead.
        int childCount = activity.selectedContent.getChildCount();
        if (childCount != 1 || added) {
            if (added) {
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.bottomMargin = (int) activity.getResources()
                        .getDimension(R.dimen.record_all_item_content_layout_margin_top);
                lParams.topMargin = (int) activity.getResources()
                        .getDimension(R.dimen.record_all_item_content_layout_margin_top);
                // The row shows the formatted name and is tagged with its Teacher so removals can
                // match rows by user id.
                LinearLayout lLayout = (LinearLayout) activity.inflater.inflate(
                        R.layout.item_delete_textview_layout, null);
                ((TextView) lLayout.findViewById(R.id.item_content_textview))
                        .setText(TeacherListAdapter.formatTeacherName(activity, teacher.getRealName(), 0));
                // The same name goes into teacherNameView with a 2.5 second fade from full to zero
                // opacity, with TeacherLoadingAnimationListener set on the animation.
                activity.teacherNameView.setText(TeacherListAdapter.formatTeacherName(activity, teacher.getRealName(), 0));
                lLayout.setTag(teacher);
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(2500);
                activity.teacherNameView.setAnimation(animation);
                animation.setAnimationListener(new TeacherLoadingAnimationListener(activity));
                activity.selectedContent.addView(lLayout, lParams);
                lLayout.setOnClickListener(new TeacherChipRemoveListener(activity));
            }
            else {
                // child 0 is the header row, only the teacher rows after it are checked
                for (int i = childCount - 1; i > 0; i--) {
                    // Walking from the last index down keeps the indices still to visit valid
                    // after removeViewAt, and every row with a matching user id is removed.
                    // Example: with a header and three rows, removing the teacher at index 2
                    // checks 3, removes 2, then checks 1.
                    Teacher rowTeacher = (Teacher) activity.selectedContent.getChildAt(i).getTag();
                    if (rowTeacher.getUserId() == teacher.getUserId()) {
                        activity.selectedContent.removeViewAt(i);
                    }
                }
            }
        }
    }

    // The send button takes the can-submit color for any non-empty selection and the
    // can-not-submit color otherwise.
    public static void updateSendButtonColor(SelectTeachersActivity activity) {
        if (activity.selectedTeachers.size() > 0) {
            activity.rightTitle.setTextColor(activity.resources.getColor(R.color.record_question_task_can_submit_color));
        }
        else {
            activity.rightTitle.setTextColor(activity.resources.getColor(R.color.record_question_task_can_not_submit_color));
        }
    }

    @SuppressLint("WorldReadableFiles")
    @SuppressWarnings("deprecation")
    @Override
    public final void initContent(Bundle savedInstanceState) {

        setContentView(R.layout.select_teachers_layout);
        Intent intent = getIntent();
        // KEY_SUBJECT_ID defaults to 0; getLong and getInt on the bundle give 0 when
        // errorquestionId or from_app is missing.
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        Bundle bundle = intent.getExtras();
        errorQuestionId = bundle.getLong("errorquestionId");
        fromSource = bundle.getInt("from_app");

        resources = getResources();

        currentUser = ThreeMinuteClassroomApplication.getInstance()
                .getCurrentUser();

        teacherManager2 = RemoteApiService.getInstance();
        groupManager = ClassroomDbHelper.getDefault();

        // The id is turned into text and parsed back as an int, so an id beyond the int range
        // makes Integer.valueOf throw NumberFormatException.
        String userIdStr = Long.toString(currentUser.getUserId());
        if (!StringUtils.isEmpty(userIdStr)) {
            currentUserId = Integer.valueOf(userIdStr);
        }
        else {
            currentUserId = 0;
        }

        backLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        backLayer.setOnClickListener(this);

        rightTitle = (TextView) findViewById(R.id.title_right_textview);
        rightTitle.setText(R.string.send_text);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(this);

        leftTitle = (TextView) findViewById(R.id.title_left_textview);
        leftTitle.setText(R.string.select_teachers_teachers);
        leftTitle.setVisibility(View.VISIBLE);

        firstReminderView = (TextView) findViewById(R.id.first_choose_teachers_reminder_text);
        // The reminder shows while is_first_select_teachers is true, which is also its default.
        prefs = getSharedPreferences(
                "my_sharepreferencse",
                Context.MODE_PRIVATE);
        boolean isFirst = prefs.getBoolean(
                "is_first_select_teachers", true);
        if (isFirst) {
            firstReminderView.setVisibility(View.VISIBLE);
        }

        // Message 1 is queued for three seconds from now.
        teachersHandler.sendEmptyMessageDelayed(1, 3000);

        inflater = LayoutInflater.from(getApplicationContext());
        TextView describeView = (TextView) findViewById(R.id.record_konwledgee_or_teachers_edit_describe_text);
        describeView.setText(R.string.edit_selected_teachers_describe_text);
        countView = (TextView) findViewById(R.id.count_textview);

        // refreshCount runs before the remaining views are found because it only needs countView
        // and the selection list.
        refreshCount();

        this.describeView = (TextView) findViewById(R.id.record_konwledgee_or_teachers_edit_describe_text);
        teacherManager = (TextView) findViewById(R.id.no_content_textview);
        teacherManager.setText(R.string.no_teachers_has_selected_text);

        toggleImage = (ImageView) findViewById(R.id.close_or_open_imageview);
        selectedContent = (LinearLayout) findViewById(R.id.selected_content_layout);
        editTitleLayout = (RelativeLayout) findViewById(R.id.edit_title_layout);
        editTitleLayout.setOnClickListener(this);
        // The selection is empty on a fresh start, so the bar is disabled here with titleEnabled
        // still false, and titleEnabled then becomes true for later collapsePanel calls.
        if (selectedTeachers.size() == 0) {
            editTitleLayout.setEnabled(titleEnabled);
            titleEnabled = true;
        }
        else
            editTitleLayout.setEnabled(titleEnabled);

        teacherNameView = (TextView) findViewById(R.id.teacher_name_textview);
        expandableListView = (ExpandableListView) findViewById(R.id.select_teachers_elv);
        // The adapter gets the handler and the shared check listener; group clicks go to
        // TeacherGroupClickListener.
        expandableAdapter = new TeacherExpandableAdapter(this, teachersHandler,
                treeListener);
        expandableListView.setAdapter(expandableAdapter);
        expandableListView.setGroupIndicator(null);
        expandableListView
                .setOnGroupClickListener(new TeacherGroupClickListener(this));
        // Message 5 carries pageIndex, which is 1 at this point, as arg1.
        Message msg = Message.obtain(teachersHandler,5,pageIndex,0);
        msg.sendToTarget();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.title_back_layer:
            // Going back drops the whole selection before leaving.
            selectedTeachers.clear();
            onBackPressed();
            break;
        case R.id.title_right_textview:

            // Nothing happens once submitted is true. Otherwise an empty selection only shows a
            // toast, and a request already in flight blocks a second one.
            if (!submitted) {
                if (selectedTeachers.size() == 0) {
                    ToastUtils.show(this, R.string.record_select_teacher_message,
                            Toast.LENGTH_SHORT);
                    return;
                }
                if (!submitting) {
                    submitting = true;
                    new RequestTeacherThread(this).start();

                }

            }

            break;
        // Rows are not rebuilt here because updateSelectedTeacherViews keeps them in step as
        // teachers are checked, so opening only shows the panel and restyles the bar.
        case R.id.edit_title_layout:
            if (selectedTeachers.size() > 0) {
                teacherManager.setVisibility(View.GONE);
                setCountTextColor(R.color.record_question_task_can_submit_color);

            }
            else {
                teacherManager.setVisibility(View.VISIBLE);
            }

            if (selectedContent.getVisibility() == View.GONE) {

                selectedContent.setVisibility(View.VISIBLE);
                toggleImage.setImageResource(R.drawable.zsd_toggle_up);
                editTitleLayout
                        .setBackgroundColor(getResources()
                                .getColor(
                                        R.color.record_knowledge_eidt_title_layout_focused_color));
                setCountTextColor(R.color.white);

            }
            else {

                if(selectedTeachers.size() > 0){
                    applyUnfocusedTitle(R.color.record_question_task_can_submit_color);
                }
                else{
                    applyUnfocusedTitle(R.color.record_question_task_can_not_submit_color);
                }

                collapsePanel();
            }

            break;
        }
    }

    // Title-bar look for the closed panel: the given count color and the unfocused background.
    private void applyUnfocusedTitle(int colorResId) {
        setCountTextColor(colorResId);
        editTitleLayout.setBackgroundColor(getResources().getColor(R.color.record_knowledge_eidt_title_layout_unfocus_color));
    }

    // The count and description share one color; this needs resources and both views set by
    // initContent.
    private void setCountTextColor(int colorResId) {
        countView.setTextColor(resources.getColor(colorResId));
        describeView.setTextColor(resources.getColor(colorResId));
    }

    // Besides hiding the panel and flipping the arrow, this sets the bar's enabled state from
    // titleEnabled.
    private void collapsePanel() {
        editTitleLayout.setEnabled(titleEnabled);
        selectedContent.setVisibility(View.GONE);
        toggleImage.setImageResource(R.drawable.zsd_toggle_down);
    }

    // Formats the count string with the selection size and appends the literal "3". It has to run
    // again whenever the selection changes, which is why it is exposed through the static
    // refreshCount.
    private void refreshCount() {
        String countInfo = getString(R.string.record_teacher_choose_count,
                selectedTeachers.size()) + "3";
        countView.setText(countInfo);
    }

}
