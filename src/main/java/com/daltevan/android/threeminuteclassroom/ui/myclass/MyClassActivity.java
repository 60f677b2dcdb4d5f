/*
 * Shows a user's error-question records on two swipeable pages, asked and collected, in a
 * ViewPager kept in step with a radio group, with a subject list and a sliding secondary menu.
 * Every reload is requested by sending message 14 to messageHandler, with a page number in arg1.
 * MyClassTaskHandler runs on taskThread. pageType selects which list, adapter, total and loading
 * flag the shared code works on, so it must be set before a load is requested. The public static
 * accessors let the listener and handler helpers read and change this state.
 */
package com.daltevan.android.threeminuteclassroom.ui.myclass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltevan.android.common.model.PageList;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.service.PushMessageService;
import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;
import com.daltevan.android.threeminuteclassroom.ui.myclass.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import unnamed.FamousTeacherClassAdapter;
import unnamed.ErrorQuestionManager;
import unnamed.ItemClickListener;
import unnamed.MyClassItemClickListener;
import unnamed.MyClassPopupClickListener;
import unnamed.MyClassTaskHandler;
import unnamed.MyClassMessageHandler;
import unnamed.PopupClickListener;
import unnamed.SubjectMenuAdapter;

public class MyClassActivity extends SoundPlayBaseAct implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout titleBackLayer;
    private TextView titleTextView;
    private ImageButton rightFirstButton;
    private ImageButton rightSecondButton;
    RadioGroup askCollectRadioGroup;

    private LayoutInflater inflater;
    private ViewPager viewPager;
    List<View> pageViews;

    private ListView menuList;
    private SubjectMenuAdapter menuAdapter;

    private FamousTeacherClassAdapter askAdapter;
    private FamousTeacherClassAdapter collectAdapter;

    private ListView askListView;
    private ListView collectListView;

    /**
     * Totals reported for each list, written through setShownTotal; onScrollStateChanged compares
     * them with the number of loaded rows to decide whether another page exists.
     */
    public int askTotal = 0;
    public int collectTotal = 0;

    private boolean askRefreshing = false;
    private boolean askLoading;

    private boolean collectRefreshing = false;
    private boolean collectLoading;

    private boolean dataLoading = false;
    /**
     * Pager index of the selected radio button (0 asked, 1 collected), unlike pageType, which
     * counts from 1.
     */
    private int currentTab = 0;

    private TextView askNoDataText;
    private TextView collectNoDataText;

    private SharedPreferences preferences;

    public PageList<ErrorQuestionEnhancementRecord> pageList = null;
    private ErrorQuestionManager errorQuestionManager;

    private PopupWindow popupWindow;
    private User currentUser;

    public MyClassTaskHandler taskHandler;

    protected SlidingMenu slidingMenu;

    int pageType = 1;
    private List<ErrorQuestionEnhancementRecord> askRecords = new ArrayList<>();
    private List<ErrorQuestionEnhancementRecord> collectRecords = new ArrayList<>();

    private int askPageIndex = 0;
    private int subjectId = 0;

    protected HandlerThread taskThread = new HandlerThread("task_thread");
    /**
     * Holds the position last passed to setClickedPosition.
     */
    private int currentPage = 0;
    private String searchText = "";

    /**
     * Starts at 1, so the second paging test in onScrollStateChanged reduces to lastPosition
     * ending in 9.
     */
    private int pageCounter = 1;

    // The list helpers (MyClassMessageHandler, MyClassTaskHandler, MyClassItemClickListener,
    // MyClassRecordThread) reach this screen's state through these; "shown" is the list of the
    // page in view (pageType 1 asked, 2 collected).
    public static int getListType(MyClassActivity a) { return a.pageType; }
    public static List getClassRecords(MyClassActivity a) { return a.askRecords; }
    public static List getCollectRecords(MyClassActivity a) { return a.collectRecords; }
    public static boolean isProcessing(MyClassActivity a) { return a.dataLoading; }
    /**
     * Returns the value just assigned, so a caller can set and test the flag in one expression.
     */
    public static boolean setProcessing(MyClassActivity a, boolean value) { return a.dataLoading = value; }
    public static int setClickedPosition(MyClassActivity a, int position) { return a.currentPage = position; }
    public static ErrorQuestionManager getSelectionManager(MyClassActivity a) { return a.errorQuestionManager; }
    public static User getRecordStore(MyClassActivity a) { return a.currentUser; }
    public static User getUser(MyClassActivity a) { return a.currentUser; }
    public static SharedPreferences getPreferences(MyClassActivity a) { return a.preferences; }
    public static int getSubjectId(MyClassActivity a) { return a.subjectId; }
    public static Handler getMessageHandler(MyClassActivity a) { return a.messageHandler; }
    /**
     * Any pageType other than 1 counts as the collected page here and in the three accessors
     * below.
     */
    public static List<ErrorQuestionEnhancementRecord> getShownRecords(MyClassActivity a) { return a.pageType == 1 ? a.askRecords : a.collectRecords; }
    public static FamousTeacherClassAdapter getShownAdapter(MyClassActivity a) { return a.pageType == 1 ? a.askAdapter : a.collectAdapter; }
    public static TextView getShownNoDataView(MyClassActivity a) { return a.pageType == 1 ? a.askNoDataText : a.collectNoDataText; }
    public static boolean isLoading(MyClassActivity a) { return a.pageType == 1 ? a.askLoading : a.collectLoading; }

    public static void setLoading(MyClassActivity a, boolean value) {
        if (a.pageType == 1) {
            a.askLoading = value;
        } else {
            a.collectLoading = value;
        }
    }

    public static void setShownTotal(MyClassActivity a, int total) {
        if (a.pageType == 1) {
            a.askTotal = total;
        } else {
            a.collectTotal = total;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before the superclass call, so the flag already holds true while the
        // superclass's onCreate runs.
        slidingMenuEnabled = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Menu sizes scale with screen width: on a 1080-pixel-wide screen the shadow is 1080/40 =
        // 27 px and the behind offset is 1080/8 = 135 px.
        final int screenWidthPixels = metrics.widthPixels;

        this.injectViews();
        this.slidingMenu = this.checkTopActivity();
        this.slidingMenu.setMode(1);
        this.slidingMenu.setShadowWidth(screenWidthPixels / 40);
        this.slidingMenu.setBehindOffset(screenWidthPixels / 8);
        this.slidingMenu.setFadeDegree(0.35f);
        this.slidingMenu.setTouchModeAbove(0);
        this.slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
        this.slidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
        this.slidingMenu.setFadeEnabled(true);
        this.slidingMenu.setBehindScrollScale(0.333f);
        setContentView(R.layout.main_center_layout);

        titleBackLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        titleBackLayer.setVisibility(View.VISIBLE);
        titleBackLayer.setOnClickListener(this);

        rightFirstButton = (ImageButton) findViewById(R.id.title_right_first_image_button);
        rightFirstButton.setImageResource(R.drawable.more);
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setOnClickListener(this);

        rightSecondButton = (ImageButton) findViewById(R.id.title_right_second_image_button);
        rightSecondButton.setImageResource(R.drawable.djj);
        rightSecondButton.setVisibility(View.VISIBLE);
        rightSecondButton.setOnClickListener(this);

        titleTextView =  (TextView) findViewById(R.id.title_left_textview);
        titleTextView.setText(R.string.myclass_name);
        titleTextView.setVisibility(View.VISIBLE);

        askCollectRadioGroup =  (RadioGroup) findViewById(R.id.ask_collect_radiogroup);
        askCollectRadioGroup.setOnCheckedChangeListener(this);

        viewPager = (ViewPager) findViewById(R.id.screen_viewpager);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        inflater = LayoutInflater.from(this);
        // Both pages are inflated from the same layout, so their list, no-data text and other
        // views share IDs. They are later looked up on each page view, not through the activity's
        // findViewById.
        View pageView1 = inflater.inflate(R.layout.myclass_ask_collect_list, null);
        View pageView2 = inflater.inflate(R.layout.myclass_ask_collect_list, null);

        this.slidingMenu.setSecondaryMenu(R.layout.main_right_layout);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The secondary menu layout must be set first so that the main_right_fragment container
        // exists when RightFragment replaces into it.
        ft.replace(R.id.main_right_fragment, new RightFragment());
        ft.commit();

        pageViews = new ArrayList<View>();
        pageViews.add(pageView1);
        pageViews.add(pageView2);
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setCurrentItem(0);

        menuAdapter = new SubjectMenuAdapter(MyClassActivity.this);
        menuList = (ListView) this.findViewById(R.id.menuList);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(this);

        collectListView = (ListView) pageView2.findViewById(R.id.ask_collect_list);
        askListView = (ListView) pageView1.findViewById(R.id.ask_collect_list);

        askNoDataText = (TextView) pageView1.findViewById(R.id.myclass_ask_collect_list_no_data_tv);
        askNoDataText.setOnClickListener(this);

        collectNoDataText = (TextView) pageView2.findViewById(R.id.myclass_ask_collect_list_no_data_tv);
        collectNoDataText.setOnClickListener(this);

        // askListener and collectListener are field initializers, so they are already built during
        // construction even though they are declared further down. The trailing 2 and 3 tell the
        // two adapters apart.
        askAdapter = new FamousTeacherClassAdapter(this, askListener, this, collectListener, 2);
        collectAdapter = new FamousTeacherClassAdapter(this, askListener, this, collectListener, 3);

        collectListView.setAdapter(collectAdapter);
        askListView.setAdapter(askAdapter);

        // Blocks focus from reaching row children, so buttons inside a row do not take focus away
        // from the row itself.
        collectListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        askListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        collectListView.setOnScrollListener(this);
        askListView.setOnScrollListener(this);

        Intent startIntent = getIntent();
        int clearType = startIntent.getIntExtra("clear_type", 0);
        // Only clear_type values 1 and 2 are forwarded to PushMessageService as a clear_cache_data
        // event. The default 0, or any other value, starts nothing.
        if(clearType == 1 || clearType == 2) {
            Intent intent = new Intent(this, PushMessageService.class);
            intent.putExtra("event", "clear_cache_data");
            intent.putExtra("clear_type", clearType);
            startService(intent);
        }

        preferences = getSharedPreferences("three_minute_classroom_app_config", MODE_APPEND);
        errorQuestionManager = ErrorQuestionManager.getInstance();
        this.currentUser = ThreeMinuteClassroomApplication.finishActivities().getUser();

        // The thread must be started before getLooper, which gives no looper for a thread that is
        // not running, and MyClassTaskHandler needs that looper.
        taskThread.start();
        taskHandler = new MyClassTaskHandler(this, taskThread.getLooper());
        // pageType starts at 1, so this first request loads page 1 of the asked list.
        Message.obtain(messageHandler, 14, 1, 0).sendToTarget();
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new MyClassMessageHandler(this);

    @Override
    public void onStop() {
        if (this.askAdapter != null) {
            this.askAdapter.dismissPopup();
        }
        if (this.collectAdapter != null) {
            this.collectAdapter.dismissPopup();
        }
        // Nulled after dismissal so a later stop does not dismiss the same window again.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Ends the task thread's looper. After this, messages sent to taskHandler are no longer
        // delivered.
        taskThread.quit();
        super.onDestroy();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Called after a swipe or a setCurrentItem. It stops any playing sound, switches pageType,
         * empties that page's list, hands the empty list to its adapter so stale rows disappear,
         * and requests page 1 again.
         */
        public void onPageSelected(int arg0) {
            if (soundItem != null && soundItem.isPlaying()) {
                stopSoundPlay();
            }
            int checkId = 0;
            switch (arg0) {
                case 0:
                    pageType = 1;
                    checkId = R.id.my_ask_radiobutton;
                    askRecords.clear();
                    askAdapter.setRecords(askRecords);
                    Message.obtain(messageHandler, 14, 1, 0).sendToTarget();
                    break;
                case 1:
                    pageType = 2;
                    checkId = R.id.my_collect_radiobutton;
                    collectRecords.clear();
                    collectAdapter.setRecords(collectRecords);
                    Message.obtain(messageHandler, 14, 1, 0).sendToTarget();
                    break;
            }
            // Checking the matching radio button keeps the tab strip in step with a swipe.
            // onCheckedChanged then asks the pager for the page it already shows.
            RadioButton radioButton = (RadioButton) askCollectRadioGroup.findViewById(checkId);
            radioButton.setChecked(true);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_layer:
                onBackPressed();
                break;
            case R.id.title_right_first_image_button:
                slidingMenu.showSecondaryMenu(true);
                break;
            case R.id.title_right_second_image_button:
                Intent intent = new Intent();
                intent.putExtra("KEY_SUBJECT_ID", subjectId);
                intent.setClass(this, CorrectedOrUncorrectQuestionListActivity.class);
                startActivity(intent);
                break;
            // Both pages' empty-state texts share this ID, so a tap on either reloads page 1 of
            // the list selected by pageType.
            case R.id.myclass_ask_collect_list_no_data_tv:
                Message.obtain(messageHandler, 14, 1, 0).sendToTarget();
                break;
            default:
                break;
        }
    }

    /**
     * An unknown ID leaves currentTab unchanged, so the pager is set back to the previous tab.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.my_ask_radiobutton:
                currentTab = 0;
                break;
            case R.id.my_collect_radiobutton:
                currentTab = 1;
                break;
            default:
                break;
        }
        viewPager.setCurrentItem(currentTab, true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = 0;
        int size = 0;
        switch(scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (pageType == 1) {
                    count = askTotal;
                    size = askRecords.size();
                } else if (pageType == 2) {
                    count = collectTotal;
                    size = collectRecords.size();
                }
                // Loads the next page only when more records exist than are shown, the last
                // visible row closes a block of 10, and that row is also the last one loaded. For
                // example, with a total of 25 and 10 rows loaded, lastPosition 9 gives 9 + 1 = 10
                // < 25, 10 % 10 == 0, 9 == 10 - 1, so page 9 / 10 + 2 = 2 is requested.
                int lastPosition = view.getLastVisiblePosition();
                if(lastPosition + 1 < count) {
                    if(lastPosition != count) {
                        if((lastPosition + 1) % 10 == 0 || (pageCounter + lastPosition) % 10 == 0) {
                            // 滚动到底,需要加载新的
                            if(lastPosition == (size - 1)) {
                                int pageIndex = lastPosition / 10 + 2;
                                Message.obtain(messageHandler, 14, pageIndex, 0).sendToTarget();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.slidingMenu.showContent();
        this.subjectId = position;
        if (pageType == 1) {
            askRecords.clear();
        } else if (pageType == 2) {
            collectRecords.clear();
        }
        Message.obtain(messageHandler, 14, 1, 0).sendToTarget();
    }

    /**
     * Serves the two prebuilt page views. Each view is returned as its own page key, so
     * isViewFromObject is an identity test, and destroyItem only detaches the view, so it can be
     * added again later.
     */
    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1));
            return pageViews.get(arg1);
        }

        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        public int getCount() {
            return pageViews.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    private ItemClickListener askListener = new MyClassItemClickListener(this);

    private PopupClickListener collectListener = new MyClassPopupClickListener(this);

    /**
     * Implements SoundPlayBaseAct's hook by redrawing the rows of the page in view, so their play
     * state is refreshed.
     */
    @Override
    public final void resetPlayView() {
        (pageType == 1 ? askAdapter : collectAdapter).notifyDataSetChanged();
    }

    @Override
    public final TextView getPlayStatusView() {
        return (pageType == 1 ? askAdapter : collectAdapter).getPlayingTimeTv();
    }

}
