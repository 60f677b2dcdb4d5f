/*
 * Shows the error-question records of one subject on three ViewPager pages. Position 0 lists
 * unconquered records, position 1 lists conquered records, and position 2 shows statistics with a
 * knowledge-point tree. Swipes and the tab RadioGroup drive each other through pageSyncState, and
 * MyOnPageChangeListener sets isConquered and isCountPage, which every click, scroll and result
 * handler reads to pick the current tab's data. Each tab keeps its own filter fields: filter
 * results are staged in the default* fields, and reloadRecords copies them into the current tab
 * before posting a load. Loads are posted to uiHandler as message 4 with a page number in arg1, or
 * as message 100 for statistics, while the static accessors give outside handler and listener
 * classes the private state they read and write.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionKnowledge;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionStatisticalInformation;
import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityMessageHandler;
import unnamed.AppLog;
import unnamed.CancelDialogClickListener;
import unnamed.CorrectedQuestionAdapter;
import unnamed.DefaultItemFilter;
import unnamed.ItemFilter;
import unnamed.KnowledgeTreeAdapter;
import unnamed.EducationDictionary;
import unnamed.EmptyDialogClickListener;
import unnamed.EndDateFocusListener;
import unnamed.ErrorQuestionManager;
import unnamed.ErrorRecordItem;
import unnamed.KnowledgeClickHandler;
import unnamed.KnowledgeClickListener;
import unnamed.RecordClickCallback;
import unnamed.RecordItemClickHandler;
import unnamed.RecordItemClickListener;
import unnamed.RecordListHandler;
import unnamed.RequestCallback;
import unnamed.SearchDateDialogListener;
import unnamed.StartDateFocusListener;
import unnamed.SubmitThread;

/**
 * The activity is its own click, scroll, date and checked-change listener, so one onClick switch
 * serves the title buttons, both empty views, the popup buttons, the date editors and the
 * statistics header rows.
 */
@SuppressLint("HandlerLeak")
public class ConqueredOrUnconqueredErrorRecordListActivity extends
        SoundPlayBaseAct implements View.OnClickListener, AbsListView.OnScrollListener,
        DatePicker.OnDateChangedListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * unconqueredListView and unconqueredNoDataView sit on the page at pager position 1, and that
     * list shows conqueredRecords through conqueredAdapter. The conquered* list and empty view sit
     * at position 0 and show the unconquered records.
     */
    private ListView unconqueredListView;
    private ListView conqueredListView;
    private ListView questionCountListView;
    private TextView unconqueredNoDataView;
    private TextView conqueredNoDataView;
    private TextView questionCountNoDataView;
    private View countHeaderView;
    private TextView totalCountText;
    private TextView systemCountText;
    private TextView pictureCountText;
    private TextView uncorrectedLabel;
    private TextView correctedLabel;
    private TextView uncorrectedCountText;
    private TextView correctedCountText;
    /**
     * Each adapter wraps one of the record lists below; after a change the code both passes the
     * list again with setRecords and calls notifyDataSetChanged.
     */
    private CorrectedQuestionAdapter conqueredAdapter;
    private CorrectedQuestionAdapter unconqueredAdapter;
    private KnowledgeTreeAdapter countAdapter;
    /**
     * Installed on the statistics tree adapter in initViewPager.
     */
    private ItemFilter defaultFilter = new DefaultItemFilter();
    /**
     * Written by showStatistics; a value of 0 makes the matching header row unclickable and gray.
     */
    private int uncorrectedNumber;
    private int correctedNumber;
    /**
     * Filled from the "un_review_count" extra, shown in conqueredRadioButton's label when nonzero,
     * and lowered by one when a conquered record is deleted.
     */
    private int unreviewedCount = 0;

    /**
     * The tab row; its checked button is kept in step with the pager position.
     */
    RadioGroup tabRadioGroup; // tab选择的单选框
    private RadioButton conqueredRadioButton;
	private TextView conqueredRadioButtonField;
    ImageButton rightFirstButton;
    private RelativeLayout uncorrectedLayout;
    private RelativeLayout correctedLayout;
	
	private EditText startTimeEditor;
	private EditText endTimeEditor;
	/**
	 * The date picker and the two editors are created again each time the free-time dialog is
	 * opened.
	 */
	private DatePicker datePicker;
    private LayoutInflater dialogInflater;
	private AlertDialog searchDialog;
	/**
	 * Holds the last picked date, so reopening the date dialog starts from it.
	 */
	private Calendar calendar;
	private int subjectId;

    /**
     * Set back to 4 whenever no knowledge condition remains; otherwise it is replaced by the
     * "flag" extra returned by the filter screen.
     */
    int flag = 4;
	private String knowledgeIdsText;
    /**
     * These default* fields are a staging area. The filter result and the time buttons write them,
     * and reloadRecords copies them into whichever tab is current. The values 4 and -1 are also
     * the fallbacks used when the filter screen omits an extra.
     */
    private int defaultWrongType = 4;
    private int defaultCaptureType = -1;
    private int defaultTitleType = -1;
    private String defaultTimeDimension = "";
    /**
     * Each tab has its own set of filter values, so switching tabs keeps every tab's filter. They
     * are sent to the filter screen as its starting values.
     */
    private int conqueredWrongType = defaultWrongType;
    private int unconqueredWrongType = defaultWrongType;
    private int countWrongType = defaultWrongType;
    private int conqueredCaptureType = defaultCaptureType;
    private int unconqueredCaptureType = defaultCaptureType;
    private int countCaptureType = defaultCaptureType;
    private int conqueredTitleType = defaultTitleType;
    private int unconqueredTitleType = defaultTitleType;
    private int countTitleType = defaultTitleType;
    private String conqueredTimeDimension = defaultTimeDimension;
    private String unconqueredTimeDimension = defaultTimeDimension;
    private String countTimeDimension = defaultTimeDimension;
    /**
     * These three copy knowledgeIdsText during construction, before it has been assigned, so they
     * start null until reloadRecords fills the current tab's copy.
     */
    private String conqueredKnowledgeIds = knowledgeIdsText;
    private String unconqueredKnowledgeIds = knowledgeIdsText;
    private String countKnowledgeIds = knowledgeIdsText;
	/**
	 * Set only in onPageSelected. On the statistics page isConquered keeps the value from the list
	 * page shown before it.
	 */
	boolean isConquered = false;
	boolean isCountPage = false;
    /**
     * Read from the "scroll_to_conquered_list" extra; when true the pager opens at position 1.
     */
    private boolean scrollToConquered = false;
    /**
     * The record counts on the server side. onScrollStateChanged uses them to tell whether more
     * records remain, and onActivityResult decrements them when a record is deleted.
     */
    public int conqueredTotal = 0;
    public int unconqueredTotal = 0;
	/**
	 * isLoadingMore is set by onScrollStateChanged; the other flags are read and written only
	 * through the static accessors.
	 */
	private boolean isRequesting = false;
	private boolean isFilteringActive = false;
	private boolean isLoadingMore = false;
	private boolean networkAvailable = true;
	
	/**
	 * Inflates the three pager pages; dialogInflater is a separate inflater used only for the date
	 * dialog.
	 */
	private LayoutInflater pageInflater;
	View backLayer;
	private ViewPager viewPager; // android-support-v4中的滑动组件
	/**
	 * Fixed list of the three page views; MyPagerAdapter reads it by position.
	 */
	List<View> pageViews; // 装入子Tab页面View的集合
	private PopupWindow filterPopup;

	int pageSyncState = 0;// 页卡和RadioButton同步 0:未同步 1:page change，等待RadioButton同步 2:RadioButton 
							// change, 等待page同步

	Map<String, Long> conditionMap = new HashMap<String, Long>();
	// 用于存放当前的条件，key为知识点name，value为知识点id 
	public List<ErrorQuestionEnhancementRecord> conqueredRecords = new ArrayList<ErrorQuestionEnhancementRecord>();
	// 已掌握的错题记录
	public List<ErrorQuestionEnhancementRecord> unconqueredRecords = new ArrayList<ErrorQuestionEnhancementRecord>();
	// 未掌握的错题记录
	private int unconqueredPage = 1;
	/**
	 * Both page counters start at 1, grow by one for each deleted record, and feed the paging test
	 * in onScrollStateChanged, so a list shortened by deletions still asks for the next page.
	 * resetUnconqueredPage sets only the unconquered counter back to 1.
	 */
	private int conqueredPage = 1;
	public ErrorQuestionStatisticalInformation statistics = new ErrorQuestionStatisticalInformation();
	private int selectedTab = 0; //目前选择的标签 0: 未掌握  1:已掌握 2:错题统计
	private int editingTimeField = 0; // 当前正在编辑的日期字段 0:开始日期 1:结束日期
	/**
	 * Despite its name, this holds the formatted date text shown in the date editors.
	 */
	private String knowledgeIdsTextValue = "";
	/**
	 * knowledgeId and lastKnowledgeId are reached only through the static accessors.
	 */
	private long knowledgeId;
	

    private long lastKnowledgeId;
	/**
	 * Started in initContent before taskHandler is built on its looper, and quit in onDestroy.
	 */
	protected HandlerThread taskThread = new HandlerThread("task_thread");
	public ActivityMessageHandler taskHandler;
	private ErrorQuestionManager dataManager;
    /**
     * The record opened from a list; the request code 10 result is applied to it.
     */
    private ErrorQuestionEnhancementRecord selectedRecord;

    /**
     * 绑定事件处理器...
     */
	private RecordClickCallback recordCallback = new RecordItemClickHandler(this); 
	/**
	 * Attached to every ErrorRecordItem built in appendKnowledgeNodes, so all nodes of the
	 * statistics tree share one click handler.
	 */
	private KnowledgeClickListener itemCallback = new KnowledgeClickHandler(this);
	/**
	 * Built during construction and used for every load request in this class: message 4 with a
	 * page in arg1 for record lists, message 100 with arg1 2 for statistics.
	 */
	private Handler uiHandler = new RecordListHandler(this);


    /**
     * The public static methods from here on give code that holds an activity reference access to
     * private fields; each setter returns the value it stored.
     */
    public static RadioButton getConqueredRadioButton(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.conqueredRadioButton;
    }

    public static boolean isRequesting(ConqueredOrUnconqueredErrorRecordListActivity activity) {
       return activity.isRequesting;
    }

    public static void refreshKnowledgeIds(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        activity.buildKnowledgeIds();
    }

    public static TextView getQuestionCountNoDataView(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.questionCountNoDataView;
    }

    public static ListView getQuestionCountListView(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.questionCountListView;
    }

    /**
     * Returns conqueredNoDataView, the empty view at pager position 0, which belongs to the
     * unconquered list.
     */
    public static TextView getUnconqueredNoDataView(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.conqueredNoDataView;
    }

    /**
     * Returns conqueredListView, the list at pager position 0, which shows unconqueredRecords.
     */
    public static ListView getUnconqueredListView(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.conqueredListView;
    }

    public static CorrectedQuestionAdapter getConqueredAdapter(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.conqueredAdapter;
    }

    /**
     * Returns unconqueredNoDataView, the empty view at pager position 1, the conquered page.
     */
    public static TextView getConqueredNoDataView(ConqueredOrUnconqueredErrorRecordListActivity activity) {
       return activity.unconqueredNoDataView;
    }

    /**
     * Returns unconqueredListView, which sits at pager position 1 and is bound to
     * conqueredAdapter.
     */
    public static ListView getConqueredListView(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.unconqueredListView;
    }

    public static CorrectedQuestionAdapter getUnconqueredAdapter(ConqueredOrUnconqueredErrorRecordListActivity activity) {
       return activity.unconqueredAdapter;
    }

    public static boolean isLoadingMore(ConqueredOrUnconqueredErrorRecordListActivity activity) {
       return activity.isLoadingMore;
    }

    public static EditText getStartTimeEditor(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.startTimeEditor;
    }

    public static EditText getEndTimeEditor(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.endTimeEditor;
    }

    /**
     * Runs reloadRecords, so it applies the staged default* filter to the current tab rather than
     * just repeating the last load.
     */
    public static void requestReload(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        activity.reloadRecords();
    }

    public static KnowledgeTreeAdapter getCountAdapter(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.countAdapter;
    }

    /**
     * Only stores the number; the tab label is rewritten elsewhere.
     */
    public static int setUnreviewedCount(ConqueredOrUnconqueredErrorRecordListActivity activity, int count) {
        activity.unreviewedCount = count;
        return count;
    }

    public static long setKnowledgeId(ConqueredOrUnconqueredErrorRecordListActivity activity, long id) {
        activity.knowledgeId = id;
        return id;
    }

    public static ErrorQuestionEnhancementRecord getSelectedRecord(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.selectedRecord;
    }

    /**
     * Must be set before a request code 10 result arrives, because delete and edit results locate
     * the record by equality with it.
     */
    public static ErrorQuestionEnhancementRecord setSelectedRecord(ConqueredOrUnconqueredErrorRecordListActivity activity,
            ErrorQuestionEnhancementRecord record) {
        activity.selectedRecord = record;
        return record;
    }

    public static String setDefaultTimeDimension(ConqueredOrUnconqueredErrorRecordListActivity activity, String timeDimension) {
        activity.defaultTimeDimension = timeDimension;
        return timeDimension;
    }

    public static boolean setFilteringActive(ConqueredOrUnconqueredErrorRecordListActivity activity, boolean active) {
        activity.isFilteringActive = active;
        return active;
    }

    public static long setLastKnowledgeId(ConqueredOrUnconqueredErrorRecordListActivity activity, long id) {
        activity.lastKnowledgeId = id;
        return id;
    }

    public static boolean isConquered(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.isConquered;
    }

    public static boolean setRequesting(ConqueredOrUnconqueredErrorRecordListActivity activity, boolean requesting) {
        activity.isRequesting = requesting;
        return requesting;
    }

    public static int getSubjectId(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.subjectId;
    }

    public static int setEditingTimeField(ConqueredOrUnconqueredErrorRecordListActivity activity, int field) {
        activity.editingTimeField = field;
        return field;
    }

    public static int getCountWrongType(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.countWrongType;
    }

    public static int getCountCaptureType(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.countCaptureType;
    }

    public static int getCountTitleType(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.countTitleType;
    }

    public static String getCountTimeDimension(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.countTimeDimension;
    }

    public static boolean isFilteringActive(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.isFilteringActive;
    }

    public static int getConqueredWrongType(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.conqueredWrongType;
    }

    public static int getConqueredCaptureType(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.conqueredCaptureType;
    }

    public static int getConqueredTitleType(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.conqueredTitleType;
    }

    public static String getConqueredKnowledgeIds(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.conqueredKnowledgeIds;
    }

    public static int getFlag(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.flag;
    }

    public static String getConqueredTimeDimension(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.conqueredTimeDimension;
    }

    public static long getKnowledgeId(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.knowledgeId;
    }

    public static ErrorQuestionManager getDataManager(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.dataManager;
    }

    public static Handler getUiHandler(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.uiHandler;
    }

    public static int getUnconqueredWrongType(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.unconqueredWrongType;
    }

    public static int getUnconqueredCaptureType(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.unconqueredCaptureType;
    }

    public static int getUnconqueredTitleType(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.unconqueredTitleType;
    }

    public static String getUnconqueredKnowledgeIds(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.unconqueredKnowledgeIds;
    }

    public static String getUnconqueredTimeDimension(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.unconqueredTimeDimension;
    }

    public static long getLastKnowledgeId(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.lastKnowledgeId;
    }

    /**
     * Resets only the unconquered counter; the conquered counter keeps any offset from deletions.
     */
    public static int resetUnconqueredPage(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        activity.unconqueredPage = 1;
        return 1;
    }

    public static String getCountKnowledgeIds(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.countKnowledgeIds;
    }

    public static int getUnreviewedCount(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.unreviewedCount;
    }

    // Whether the network was up when the last page load ran (ActivityMessageHandler sets it).
    public static void setRefreshing(ConqueredOrUnconqueredErrorRecordListActivity activity, boolean networkAvailable) {
        activity.networkAvailable = networkAvailable;
    }

    public static boolean isNetworkAvailable(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        return activity.networkAvailable;
    }

    // A new load makes the empty views clickable again after a failure made them unclickable.
    public static void resetRetryState(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        // Only the two record-list empty views are affected; the statistics empty view is left as
        // it is.
        activity.conqueredNoDataView.setClickable(true);
        activity.unconqueredNoDataView.setClickable(true);
    }

	/**
     * 初始化ViewPager
     */
    @SuppressLint("InflateParams")
	private void initViewPager(){
        // Called from initContent and again from onNewIntent. Each call inflates fresh pages and
        // adapters over the same record lists, so loaded records survive a new intent.
        viewPager = (ViewPager) findViewById(R.id.error_records_list_viewpager);
        // Tab state (isConquered, isCountPage), filter clearing and first loads are all driven by
        // this listener.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));// 页面变化时的监听器

        // 创建要滑动的页卡
        pageInflater = LayoutInflater.from(this);// 用来加载子页面view的inflater
        View page1v = pageInflater.inflate(R.layout.conquer_or_unconquer_records_list_layout, null);
        View page2v = pageInflater.inflate(R.layout.conquer_or_unconquer_records_list_layout, null);
        View page3v = pageInflater.inflate(R.layout.error_question_count_layout, null);

        unconqueredListView = (ListView) page1v.findViewById(R.id.error_record_list_unconquered_listview);
        // Both record pages inflate the same layout and so share ids. Page1v's list and empty view
        // get the conquered ids so that onClick can tell the two empty views apart.
        unconqueredListView.setId(R.id.error_record_list_conquered_listview);
        unconqueredNoDataView = (TextView) page1v.findViewById(R.id.error_record_list_unconquered_no_data_view);
        unconqueredNoDataView.setId(R.id.error_record_list_conquered_no_data_view);
        unconqueredNoDataView.setOnClickListener(this);

        // page2v keeps the layout's original ids, so its empty view reaches onClick under the
        // unconquered id.
        conqueredListView = (ListView) page2v.findViewById(R.id.error_record_list_unconquered_listview);
        conqueredNoDataView = (TextView) page2v.findViewById(R.id.error_record_list_unconquered_no_data_view);
        conqueredNoDataView.setOnClickListener(this);

        questionCountListView = (ListView) page3v.findViewById(R.id.error_question_count_listview);
        // 错题统计数量（系统）、（拍照）、（全部）
        countHeaderView = getLayoutInflater().inflate(R.layout.correct_question_count_headerview, null);
        totalCountText = (TextView) countHeaderView.findViewById(R.id.total_count_hv_tv);
        systemCountText = (TextView) countHeaderView.findViewById(R.id.error_question_count_system);
        pictureCountText = (TextView) countHeaderView.findViewById(R.id.error_question_count_picture_tv);
        uncorrectedLabel = (TextView) countHeaderView.findViewById(R.id.error_question_count_uncorrected_text_tv);
        correctedLabel = (TextView) countHeaderView.findViewById(R.id.error_question_count_corrected_text_tv);
        uncorrectedCountText = (TextView) countHeaderView.findViewById(R.id.error_question_count_uncorrected_tv);
        correctedCountText = (TextView) countHeaderView.findViewById(R.id.error_question_count_corrected_tv);
        uncorrectedLayout = (RelativeLayout) countHeaderView.findViewById(R.id.error_question_count_uncorrected_hv_rl);
        correctedLayout = (RelativeLayout) countHeaderView.findViewById(R.id.error_question_count_corrected_hv_rl);
        // 绑定事件
        uncorrectedLayout.setOnClickListener(this);
        correctedLayout.setOnClickListener(this);
        // Added before setAdapter, which older platform versions require for ListView headers.
        questionCountListView.addHeaderView(countHeaderView);
        questionCountNoDataView = (TextView) page3v.findViewById(R.id.error_question_count_no_data_view);

        conqueredAdapter = new CorrectedQuestionAdapter(this, conqueredRecords, recordCallback,null);
        unconqueredAdapter = new CorrectedQuestionAdapter(this, unconqueredRecords, recordCallback,this);
        countAdapter = new KnowledgeTreeAdapter();
        // The bindings cross: the list on page1v (position 1) shows conqueredRecords, and the list
        // on page2v (position 0) shows unconquered ones. Both lists report scrolling to this
        // activity.
        unconqueredListView.setAdapter(conqueredAdapter);
        unconqueredListView.setOnScrollListener(this);
        conqueredListView.setAdapter(unconqueredAdapter);
        conqueredListView.setOnScrollListener(this);
        questionCountListView.setAdapter(countAdapter);
        countAdapter.setItemFilter(defaultFilter);
        // 绑定一些事件
        questionCountListView.setOnItemClickListener(itemClickListener);
        // 每个页面的view数据
        pageViews = new ArrayList<View>();
        // This order fixes the positions used everywhere: 0 is page2v (unconquered), 1 is page1v
        // (conquered), 2 is statistics. It matches selectedTab and onPageSelected.
        pageViews.add(page2v);
        pageViews.add(page1v);
        pageViews.add(page3v);
        // 填充ViewPager的数据适配器
        PagerAdapter mPagerAdapter = new MyPagerAdapter(this);
        viewPager.setAdapter(mPagerAdapter);
        // Opens on the conquered page when the caller asked for it.
        viewPager.setCurrentItem(scrollToConquered ? 1 : 0);
        // 阻止列表项的子控件获取焦点
        unconqueredListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        conqueredListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }
    
	/**
     * 监听错题列表ListView滑动
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All three scroll states fall through to one check, so the paging test runs on every
        // change of scroll state, including when scrolling stops.
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 停止滚动
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 手指接触滚动
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 手指离开后惯性滚动
        {
            // Total and loaded count both come from the tab chosen by isConquered, so the test
            // always reflects the visible list.
            final int total;
            if (isConquered) {
                total = conqueredTotal;
            } else {
                total = unconqueredTotal;
            }
            // 已加载的条数
            final int loaded;
            if (isConquered) {
                loaded = conqueredRecords.size();
            } else {
                loaded = unconqueredRecords.size();
            }

            // The record lists have no header view, so the last visible position is also the index
            // of the last visible record.
            final int lastIndex = view.getLastVisiblePosition();
            // Passes only when lastIndex + 1 < total, that is, when the server holds more records
            // than the last visible position reaches.
            if (lastIndex + 1 != total && (lastIndex + 1) <= total) {

                final int usePage;
                if (isConquered) {
                    usePage = conqueredPage;
                } else {
                    usePage = unconqueredPage;
                }

                // Requests more only when the last loaded record is visible and the count lines up
                // with pages of 10. Example: loaded 10, total 25, lastIndex 9 gives 10 % 10 == 0
                // and 9 == loaded - 1, so page 9 / 10 + 2 = 2 is requested. After one deletion
                // (counter 2) loaded is 9 and lastIndex 8: (8 + 1) % 10 fails, but (8 + 2) % 10 ==
                // 0, so page 2 is still requested.
                if (lastIndex != total
                        && ((lastIndex + 1) % 10 == 0 || (lastIndex + usePage) % 10 == 0)
                        && lastIndex == loaded - 1) {
                    // 滚动到已加载的最后一条，加载下一页
                    int nextPage = lastIndex / 10 + 2;
                    // isLoadingMore is set after posting, so other code can tell a further page is
                    // pending.
                    uiHandler.obtainMessage(4,
                            nextPage, 0).sendToTarget();
                    isLoadingMore = true;
                }
            }
            break;
        }
        default:
            break;
        }
    }



    /**
     * 监听错题列表ListView滑动
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    /**
     * 处理按钮点击事件
     */
    @Override
    @SuppressLint({ "InlinedApi", "InflateParams" })
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.title_back_layer:
            onBackPressed();
            break;
        // Opens the filter screen seeded with the current tab's filter values, or with the
        // statistics values on the count page. Request code 15 is the one onActivityResult
        // applies.
        case R.id.title_right_first_image_button:
            // 筛选
            Intent toRecorderSelectIntent = new Intent(this, ErrorQuestionSelectLatitude.class);
            toRecorderSelectIntent.putExtra("KEY_SUBJECT_ID", subjectId);
            if (!isCountPage) {
                if (isConquered) {
                    toRecorderSelectIntent.putExtra("wrong_type", conqueredWrongType);
                    toRecorderSelectIntent.putExtra("capture_type", conqueredCaptureType);
                    toRecorderSelectIntent.putExtra("title_type", conqueredTitleType);
                    toRecorderSelectIntent.putExtra("time_dimension", conqueredTimeDimension);
                    toRecorderSelectIntent.putExtra("knowledgeids", conqueredKnowledgeIds);
                } else {
                    toRecorderSelectIntent.putExtra("wrong_type", unconqueredWrongType);
                    toRecorderSelectIntent.putExtra("capture_type", unconqueredCaptureType);
                    toRecorderSelectIntent.putExtra("title_type", unconqueredTitleType);
                    toRecorderSelectIntent.putExtra("time_dimension", unconqueredTimeDimension);
                    toRecorderSelectIntent.putExtra("knowledgeids", unconqueredKnowledgeIds);
                }
            } else {
                toRecorderSelectIntent.putExtra("wrong_type", countWrongType);
                toRecorderSelectIntent.putExtra("capture_type", countCaptureType);
                toRecorderSelectIntent.putExtra("title_type", countTitleType);
                toRecorderSelectIntent.putExtra("time_dimension", countTimeDimension);
                toRecorderSelectIntent.putExtra("knowledgeids", countKnowledgeIds);
            }
            startActivityForResult(toRecorderSelectIntent, 15);
            // slide up from down
            overridePendingTransition(R.anim.abc_slide_in_bottom,
                    R.anim.abc_slide_out_top);

            break;
        // A tap on either empty view asks for page 1 again as a retry; resetRetryState makes the
        // views clickable again for a new load.
        case R.id.error_record_list_conquered_no_data_view:
            uiHandler.obtainMessage(4, 1, 0).sendToTarget();
            break;
        case R.id.error_record_list_unconquered_no_data_view:
            uiHandler.obtainMessage(4, 1, 0).sendToTarget();
            break;

        case R.id.title_right_second_image_button:
            // 拍照
            Intent intent = new Intent(this, RecordErrorQuestionActivity.class);
            intent.putExtra("KEY_SUBJECT_ID", subjectId);
            startActivity(intent);

            break;
        // Each preset time button closes the popup, stages a time dimension and goes through
        // reloadRecords, so the value lands only in the current tab's filter.
        case R.id.error_records_list_dialogbutton_day:
            // 筛选今天
            filterPopup.dismiss();
            defaultTimeDimension = "today";
            reloadRecords();
            break;
        case R.id.error_records_list_dialogbutton_week:
            // 筛选此周
            filterPopup.dismiss();
            defaultTimeDimension = "week";
            reloadRecords();
            break;
        case R.id.error_records_list_dialogbutton_month:
            // 筛选此月
            filterPopup.dismiss();
            defaultTimeDimension = "month";
            reloadRecords();
            break;
        // Builds the date-range dialog anew on each choice. Both editors start at calendar's date,
        // and the start editor is highlighted to match editingTimeField 0, which is set just
        // before show.
        case R.id.error_records_list_dialogbutton_free_time_limit:
        	// 筛选自选时间
			filterPopup.dismiss();
			View v1 = dialogInflater.inflate(
					R.layout.filter_choose_by_self_set_time, null);
			datePicker = (DatePicker) v1.findViewById(R.id.datePicker);
			startTimeEditor = (EditText) v1
					.findViewById(R.id.user_choose_start_time_editor);
			endTimeEditor = (EditText) v1
					.findViewById(R.id.user_choose_end_time_editor);
			startTimeEditor.setOnClickListener(this);
			endTimeEditor.setOnClickListener(this);
			// Formatted with the year, date and abbreviated month, the same format onDateChanged
			// uses.
			knowledgeIdsTextValue = DateUtils.formatDateTime(this,
					calendar.getTimeInMillis(),
					DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_MONTH);
			startTimeEditor.setText(knowledgeIdsTextValue);
			endTimeEditor.setText(knowledgeIdsTextValue);
			startTimeEditor.setTextColor(Color.RED);
			// Passing this as the listener routes every picker change to onDateChanged, which
			// writes into the editor chosen by editingTimeField.
			datePicker.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), this);

			startTimeEditor
					.setOnFocusChangeListener(new StartDateFocusListener(
							this));
			endTimeEditor.setOnFocusChangeListener(new EndDateFocusListener(
					this));
			
			searchDialog = new AlertDialog.Builder(new ContextThemeWrapper(
					ConqueredOrUnconqueredErrorRecordListActivity.this,
					R.style.AlertDialog))
					.setTitle(R.string.search_by_self_dialog_title_text)
					.setView(v1)
					.setNegativeButton(
							R.string.cancle_text,
							new CancelDialogClickListener(
									this))
					.setPositiveButton(
							R.string.search_by_self_dialog_button_search,
							new SearchDateDialogListener(this))
					.create();
			editingTimeField = 0;
			searchDialog.show();
            break;
        // Tapping an editor only switches which field the picker writes to, shown by red text and
        // the dialog title; the date itself changes in onDateChanged.
        case R.id.user_choose_start_time_editor:
        	//开始时间
			editingTimeField = 0;
			startTimeEditor.setTextColor(Color.RED);
			endTimeEditor.setTextColor(Color.BLACK);
			searchDialog.setTitle(R.string.search_by_self_start_text);
        	break;
		case R.id.user_choose_end_time_editor:
			//结束时间
            editingTimeField = 1;
			endTimeEditor.setTextColor(Color.RED);
			startTimeEditor.setTextColor(Color.BLACK);
            searchDialog.setTitle(R.string.search_by_self_end_text);
			break;
		// The statistics rows open the corrected or uncorrected list with capture_type 0 or 1 and
		// the count tab's wrong type and time dimension; showStatistics makes a row unclickable
		// when its count is 0.
		case R.id.error_question_count_uncorrected_hv_rl:
			//未订正
			Intent intentUncorrected = new Intent(this, CorrectedOrUncorrectQuestionListActivity.class);
			intentUncorrected.putExtra("KEY_SUBJECT_ID", subjectId);
			intentUncorrected.putExtra("capture_type", 0);
			intentUncorrected.putExtra("wrong_type", countWrongType);
			intentUncorrected.putExtra("correct_time_dimension", countTimeDimension);
			intentUncorrected.putExtra("is_corrected", false);
			startActivity(intentUncorrected);
			break;
        case R.id.error_question_count_corrected_hv_rl:
            //已订正
            Intent intentCorrected = new Intent(this, CorrectedOrUncorrectQuestionListActivity.class);
            intentCorrected.putExtra("KEY_SUBJECT_ID", subjectId);
            intentCorrected.putExtra("capture_type", 1);
            intentCorrected.putExtra("wrong_type", countWrongType);
            intentCorrected.putExtra("correct_time_dimension", countTimeDimension);
			intentCorrected.putExtra("is_corrected", true);
            startActivity(intentCorrected);
            break;
        // A knowledge chip's text is its key in conditionMap; when the last condition is removed,
        // flag returns to 4. Page 1 is then requested directly rather than through reloadRecords.
        case R.id.error_questions_list_item_knowledge:
            // 删除知识点
            String knowledgeName = ((TextView) v).getText().toString();
            conditionMap.remove(knowledgeName);
            if (conditionMap.isEmpty()) {
                    flag = 4;
            }

            uiHandler.obtainMessage(4, 1, 0).sendToTarget();
            break;
        default:
            break;
        }
    }


    /**
     * The order here matters: extras first, then views, pager, worker thread and handler, and
     * finally the first load request.
     */
    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.main_viewpager);

        // The manager is a shared instance; the accessor getDataManager hands it to outside code.
        dataManager = ErrorQuestionManager.getInstance();
        // Must come first, because subjectId and unreviewedCount are used just below for the title
        // and the tab label.
        loadIntentExtras(getIntent());


        tabRadioGroup = (RadioGroup) findViewById(R.id.error_records_list_radiogroup);
        tabRadioGroup.setOnCheckedChangeListener(this);

        conqueredRadioButton = (RadioButton) findViewById(R.id.error_records_list_conquered_radiobutton);
        // With a count of 0 the plain label is used; otherwise the count is formatted into the
        // label text.
        if (unreviewedCount == 0) {
            conqueredRadioButton.setText(R.string.error_question_not_review);
        } else {
            conqueredRadioButton.setText(getString(R.string.error_question_not_review_textview, unreviewedCount));
        }

        rightFirstButton = (ImageButton) findViewById(R.id.title_right_first_image_button);
        rightFirstButton.setVisibility(View.VISIBLE);
        rightFirstButton.setImageResource(R.drawable.more_mobile);
        
        backLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        backLayer.setVisibility(View.VISIBLE);
        backLayer.setOnClickListener(this);
        
        conqueredRadioButtonField = (TextView) findViewById(R.id.title_left_textview);
        conqueredRadioButtonField.setVisibility(View.VISIBLE);
        conqueredRadioButtonField.setText(EducationDictionary.getSubjectName(subjectId));
        
        ImageButton rightSecondButton = (ImageButton) findViewById(R.id.title_right_second_image_button);
        rightSecondButton.setImageResource(R.drawable.error_queston_camera);
        rightSecondButton.setVisibility(View.GONE);
        rightSecondButton.setOnClickListener(this);

        rightFirstButton.setOnClickListener(this);

        // The pager must exist before any load result arrives. taskThread must be started before
        // getLooper, which returns null for a thread that is not running.
        initViewPager();
        taskThread.start();

        taskHandler = new ActivityMessageHandler(this, taskThread.getLooper());
        // First request for page 1; the current tab is chosen by isConquered.
        uiHandler.obtainMessage(4, 1, 0).sendToTarget();
        // dialogInflater and calendar are used only by the date dialog and onDateChanged.
        dialogInflater = LayoutInflater.from(this);
		calendar = Calendar.getInstance();
    }


	
	@Override
	protected void onNewIntent(Intent intent) {
		// Re-reads the extras and rebuilds the pages, then asks for page 1; taskThread is left
		// running from initContent.
		loadIntentExtras(intent);
		initViewPager();
		uiHandler.obtainMessage(4, 1, 0)
				.sendToTarget();

		super.onNewIntent(intent);
	}

	@Override
	public void onStart() {
		// A practice round may have added questions to the book: page 1 is loaded again once.
		if (ThreeMinuteClassroomApplication.needRefresh) {
			ThreeMinuteClassroomApplication.needRefresh = false;
			uiHandler.obtainMessage(4, 1, 0).sendToTarget();
		}
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Quitting stops the worker looper, so tasks posted to taskHandler afterwards are not run.
		taskThread.quit();
		super.onDestroy();
	}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK results change state; super is called in every case.
        if (Activity.RESULT_OK == resultCode) {
            // Request code 10 reports what happened to selectedRecord: deleted or edited.
            if (10 == requestCode) {
                String result = data.getStringExtra("pic_question_handle_completed");
                if ("pic_question_delete_completed".equals(result)) {
                    // 删除了当前的错题
                    if (isConquered) { // 已掌握的
                        // On deletion the total shrinks with the list, and the page counter grows
                        // so the paging test in onScrollStateChanged stays aligned with pages of
                        // 10; for example, 9 loaded records with counter 2 still trigger page 2.
                        conqueredTotal--;
	                    conqueredPage++;
                        conqueredRecords.remove(selectedRecord);
                        conqueredAdapter.setRecords(conqueredRecords);
                        conqueredAdapter.notifyDataSetChanged();
                        // Only a deletion on the conquered tab lowers unreviewedCount, and the
                        // label is rewritten only while the count stays above zero.
                        unreviewedCount--;
                        if (unreviewedCount != 0) {
                            conqueredRadioButton.setText(getString(R.string.error_question_not_review_textview, unreviewedCount));
                        }
                    } else {
                        unconqueredTotal--;
	                    unconqueredPage++;
                        unconqueredRecords.remove(selectedRecord);
                        unconqueredAdapter.setRecords(unconqueredRecords);
                        unconqueredAdapter.notifyDataSetChanged();
                    }
                } else if ("pic_question_edit_completed".equals(result)) {
                    // 编辑了
                    ErrorQuestionEnhancementRecord newRecord = data.getParcelableExtra("error_question_record");
                    if (null != newRecord) {
                        int index = unconqueredRecords.indexOf(selectedRecord);
                        if (-1 != index) {
                            unconqueredRecords.set(index, newRecord);
                            // 修改未掌握的UI
                            unconqueredAdapter.setRecords(unconqueredRecords);
                            unconqueredAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (15 == requestCode) {
                unconqueredNoDataView.setText(R.string.no_adapter_question_text);
                conqueredNoDataView.setText(R.string.no_adapter_question_text);
                defaultWrongType = data.getIntExtra("wrong_type", 4);
                defaultCaptureType = data.getIntExtra("capture_type", -1);
                defaultTitleType = data.getIntExtra("title_type", -1);
                defaultTimeDimension = data.getStringExtra("time_dimension");
                flag = data.getIntExtra("flag", 4);
                // Replaces the current conditions; a missing extra yields null, which
                // buildKnowledgeIds and reloadRecords treat as no condition.
                conditionMap = (Map<String, Long>) data.getSerializableExtra("condition_map");
                AppLog.logError(ConqueredOrUnconqueredErrorRecordListActivity.class, "wrongType=" + defaultWrongType);
                AppLog.logError(ConqueredOrUnconqueredErrorRecordListActivity.class, "titleTypeFromSelectLatitude=" + defaultTitleType);
                AppLog.logError(ConqueredOrUnconqueredErrorRecordListActivity.class, "timeDimension=" + defaultTimeDimension);
                reloadRecords();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // selectedTab ends up equal to the pager position of the checked tab: 0, 1 or 2.
        switch (checkedId) {
        case R.id.error_records_list_unconquered_radiobutton:
            selectedTab = 0;
            break;
        case R.id.error_records_list_conquered_radiobutton:
            selectedTab = 1;
            break;
        case R.id.error_question_count_radiobutton:
            selectedTab = 2;
            break;
        default:
            break;
        }
        // pageSyncState keeps the two widgets from echoing each other. A tab click sets 2 and
        // moves the pager, and onPageSelected, seeing 2, returns to 0 without re-checking. A swipe
        // sets 1 in onPageSelected before checking the button, so this method returns to 0 without
        // moving the pager again.
        if (group.getId() == R.id.error_records_list_radiogroup) {
            if (pageSyncState == 1) {
                // pageChange引起的事件
                pageSyncState = 0;
            } else if (pageSyncState == 0) {
                // RadioButton引起的事件
                pageSyncState = 2;
                viewPager.setCurrentItem(selectedTab, true);
            }
        }
    }

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The picked date is kept in calendar, so the dialog opens on it next time.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        knowledgeIdsTextValue = DateUtils.formatDateTime(this, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
		// editingTimeField 0 writes the start editor and 1 writes the end editor; any other value
		// only updates calendar and the text value.
		if (editingTimeField == 0) {
			startTimeEditor.setTextColor(Color.RED);
			endTimeEditor.setTextColor(Color.BLACK);
			startTimeEditor.setText(knowledgeIdsTextValue);
			searchDialog.setTitle(R.string.search_by_self_start_text);
		} else if (editingTimeField == 1) {
			startTimeEditor.setTextColor(Color.BLACK);
			endTimeEditor.setTextColor(Color.RED);
			endTimeEditor.setText(knowledgeIdsTextValue);
			searchDialog.setTitle(R.string.search_by_self_end_text);
		}
	}

	/**
	 * Although declared here, it is assigned during construction like every field initializer, so
	 * it is set before initViewPager attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new RecordItemClickListener(
			this);

    /**
     * 加载所需Extra
     *
     * @param intent
     */
    private void loadIntentExtras(Intent intent) {
        // Missing extras give subject 0, the unconquered page, and an unreviewed count of 0.
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        scrollToConquered = intent.getBooleanExtra("scroll_to_conquered_list",
                false);
        unreviewedCount = intent.getIntExtra("un_review_count", 0);
    }

    /**
     * Joins the knowledge ids of conditionMap with commas into knowledgeIdsText; null or empty
     * gives "".
     */
    private void buildKnowledgeIds() {
        // 把当前条件中的知识点id拼接成以逗号分隔的字符串
        if (conditionMap != null && conditionMap.size() > 0) {
            StringBuffer sb = new StringBuffer();
            Set<Map.Entry<String, Long>> entrySet = conditionMap.entrySet();
            for (Iterator<Map.Entry<String, Long>> it = entrySet.iterator(); it.hasNext(); ) {
                Map.Entry<String, Long> next = it.next();
                Long value = next.getValue();
                sb.append(value + ",");
            }
            // Cuts the trailing comma: ids 3 and 7 build "3,7," and become "3,7". HashMap
            // iteration order is unspecified, so the order of ids is not fixed.
            knowledgeIdsText = sb.substring(0, sb.length() - 1);
        } else {
            knowledgeIdsText = "";
        }
    }

    /**
     * 把当前筛选条件应用到所在页卡，重新加载
     */
	private void reloadRecords() {
        // Both branches rebuild knowledgeIdsText; only the no-condition case also sets flag back
        // to 4.
        if (conditionMap == null || conditionMap.size() == 0) {
            //都没有选中
			flag = 4;
			buildKnowledgeIds();
        } else {
			buildKnowledgeIds();
        }

        // On a record tab the staged values are copied into that tab's fields and page 1 is
        // requested. On the statistics page they go into the count fields and message 100 is
        // posted.
        if (!isCountPage) {
            if (isConquered) {
                conqueredWrongType = defaultWrongType;
                conqueredCaptureType = defaultCaptureType;
                conqueredTitleType = defaultTitleType;
                conqueredTimeDimension = defaultTimeDimension;
                conqueredKnowledgeIds = knowledgeIdsText;
            } else {
                unconqueredWrongType = defaultWrongType;
                unconqueredCaptureType = defaultCaptureType;
                unconqueredTitleType = defaultTitleType;
                unconqueredTimeDimension = defaultTimeDimension;
                unconqueredKnowledgeIds = knowledgeIdsText;
            }
			uiHandler.obtainMessage(4, 1, 0)
					.sendToTarget();
        } else {
            countWrongType = defaultWrongType;
            countCaptureType = defaultCaptureType;
            countTitleType = defaultTitleType;
            countTimeDimension = defaultTimeDimension;
            countKnowledgeIds = knowledgeIdsText;
            uiHandler.obtainMessage(100, 2, 0)
                    .sendToTarget();
		}
    }

    /**
     * Shows a progress dialog and starts a SubmitThread for the record's question; the result goes
     * to callback with requestCode.
     */
    public static void loadQuestionInThread(ErrorQuestionEnhancementRecord record,
                                            GeneralActivityParent act, int requestCode,
                                            RequestCallback callback) {
        ExaminationQuestion examinationQuestion = record.getHomeosemyQuestion();
        ExaminationQuestion sourceQuestion = record.getErrorExaminationQuestion();
        // Uses the record's homeosemy question when present, else its error question, so a record
        // with neither passes null.
        final ExaminationQuestion question = examinationQuestion == null ? sourceQuestion : examinationQuestion;
        String errorKey = record.getKnowledgeIdsStr();
        // 进行任务
        act.showProgressDialog2(R.string.loading_text);
        Thread t = new SubmitThread(question, requestCode, errorKey, callback);
        // A daemon thread does not keep the JVM alive on its own.
        t.setDaemon(true);
        t.start();
    }

    /**
     * 无错题弹窗
     */
    public static void showNoQuestionDialog(GeneralActivityParent act) {
        // A dialog needs a live window, so nothing is shown once the activity is destroyed.
        if (!act.isDestroyed()) {
            new AlertDialog.Builder(act).setTitle(R.string.prompt_text)
                    .setMessage(R.string.server_no_question)
                    .setPositiveButton(R.string.confirm_text, new EmptyDialogClickListener())
                    .show();
        }
    }

    public static void startConquerTrain(List<ExaminationQuestion> questions, GeneralActivityParent act,
                                         int subjectId, boolean isConqueredRecord, long errorQuestionId,
                                         String errorQuestionLabel) {
        Intent intent = new Intent(act, ErrorQuestionConquerTrainAct.class);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        // The cast requires the runtime list to be Serializable, otherwise a ClassCastException is
        // thrown here.
        intent.putExtra("examination_question_list", (Serializable) questions);
        intent.putExtra("is_conquered_record", isConqueredRecord);
        intent.putExtra("error_question_id", errorQuestionId);
        intent.putExtra("error_question_lable", errorQuestionLabel);
        act.startActivity(intent);
    }

    @SuppressLint("SimpleDateFormat")
    public static long parseDateToMillis(String date)
    {
        // Starts at the current time. On a ParseException the stack trace is printed and that time
        // is kept, so text not in yyyy-MM-dd form yields the current moment rather than an error.
        // A parsed date gives local midnight.
        Calendar result = Calendar.getInstance();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate;
        try {
            myDate = format.parse(date);
            result.setTime(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result.getTimeInMillis();
    }

    /**
     * 构建树结构，递归算法
     */
    private List<ErrorQuestionKnowledge> buildKnowledgeTree(long pid, List<ErrorQuestionKnowledge> allKnowledge) {
        // Collects every node whose parent id equals pid and recurses on each one, scanning the
        // whole list at every level. Example: (1 under 0), (2 under 1), (3 under 0) gives [1 with
        // child 2, 3]. Parent ids must form a tree; a cycle would recurse until the stack
        // overflows.
        List<ErrorQuestionKnowledge> ret = new ArrayList<ErrorQuestionKnowledge>();

        for (ErrorQuestionKnowledge k : allKnowledge) {
            if (k.getParentId() == pid) {
                ret.add(k);
                List<ErrorQuestionKnowledge> children = buildKnowledgeTree(k.getKnowledgeId(), allKnowledge);
                k.setChildKnowledge(children);
            }
        }

        // Returns null rather than an empty list, so a leaf's child list is null;
        // appendKnowledgeNodes checks for this.
        if (ret.size() == 0) {
            ret = null;
        }
        return ret;
    }

    /**
     * 递归加载知识树到List
     *
     * @param parent
     * @param nodes
     */
    private void appendKnowledgeNodes(ErrorRecordItem parent, List<ErrorQuestionKnowledge> nodes) {
        // Mirrors the knowledge tree as ErrorRecordItem nodes depth-first; nodes must be non-null,
        // which showStatistics checks before the first call.
        for (ErrorQuestionKnowledge k : nodes) {
            ErrorRecordItem errorRecordItem = new ErrorRecordItem(k);
            errorRecordItem.knowledgeClickCallback = itemCallback;
            parent.addChild(errorRecordItem);
            List<ErrorQuestionKnowledge> childKnowledge = k.getChildKnowledge();
            if (childKnowledge != null && childKnowledge.size() > 0) {
                appendKnowledgeNodes(errorRecordItem, childKnowledge);
            }
        }
    }

    /**
     * Refreshes only the adapter of the tab in view, chosen by isConquered, to update the playing
     * state.
     */
    @Override
    public final void resetPlayView() {
        if (isConquered) {
            conqueredAdapter.notifyDataSetChanged();
        } else {
            unconqueredAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final TextView getPlayStatusView() {
        // The play status view comes from the adapter of the tab in view.
        if (isConquered) {
            return conqueredAdapter.getTextView();
        }
        return unconqueredAdapter.getTextView();
    }

    public static void showStatistics(ConqueredOrUnconqueredErrorRecordListActivity activity,
            final ErrorQuestionStatisticalInformation statisticalInformation)
    {
		// Fills the statistics header and rebuilds the knowledge tree from one statistics result.
		activity.countHeaderView.setVisibility(View.VISIBLE);

		activity.totalCountText.setText(activity.getString(R.string.error_question_count_total,statisticalInformation.getErrorTotalNum()));

		activity.systemCountText.setText(activity.getString(R.string.error_question_count_system,statisticalInformation.getSystemErrorNum()));

		activity.pictureCountText.setText(activity.getString(R.string.error_question_count_picture ,statisticalInformation.getImageErrorNum()));
		// The uncaptured count feeds the uncorrected row and the captured count feeds the
		// corrected row.
		activity.uncorrectedNumber = statisticalInformation.getUncapturedErrorNum();
		activity.correctedNumber = statisticalInformation.getCapturedErrorNum();
		activity.uncorrectedCountText.setText("" + activity.uncorrectedNumber);
		activity.correctedCountText.setText("" + activity.correctedNumber);
		
		// Each row is decided on its own: a count of 0 makes the row unclickable and gray,
		// otherwise clickable and green.
		if (activity.uncorrectedNumber == 0) {
			
			activity.uncorrectedLayout.setClickable(false);
			activity.uncorrectedLabel.setTextColor(activity.getResources()
	                .getColor(R.color.uncorrected_gray));
            activity.uncorrectedCountText.setTextColor(activity.getResources()
                    .getColor(R.color.uncorrected_gray));
		
		} else {
			activity.uncorrectedLayout.setClickable(true);
			activity.uncorrectedLabel.setTextColor(activity.getResources()
	                .getColor(R.color.error_quetion_number_green));
            activity.uncorrectedCountText.setTextColor(activity.getResources()
                    .getColor(R.color.error_quetion_number_green));
		}
		
		if (activity.correctedNumber == 0) {
			
			activity.correctedLayout.setClickable(false);
			activity.correctedLabel.setTextColor(activity.getResources()
	                .getColor(R.color.uncorrected_gray));
            activity.correctedCountText.setTextColor(activity.getResources()
                    .getColor(R.color.uncorrected_gray));
		
		} else {
			activity.correctedLayout.setClickable(true);
			activity.correctedLabel.setTextColor(activity.getResources()
	                .getColor(R.color.error_quetion_number_green));
            activity.correctedCountText.setTextColor(activity.getResources()
                    .getColor(R.color.error_quetion_number_green));
		}


        // Rebuilds the tree on every call from the error distribution, starting with parent id 0.
        // With no root nodes the adapter gets an expanded root that has no children.
        List<ErrorQuestionKnowledge> knowledges = activity.buildKnowledgeTree(0L, statisticalInformation.getErrorDistribution());
        ErrorRecordItem root = new ErrorRecordItem(null);
        if (knowledges != null) {
            activity.appendKnowledgeNodes(root, knowledges);
        }
        root.expanded = true;
        activity.countAdapter.setRoot(root);
        activity.countAdapter.refresh();
    }

/**
 * ViewPager适配器
 */
public static class MyPagerAdapter extends
      PagerAdapter {
   /**
    * Serves the fixed views in pageViews; the pages are never recreated by the adapter.
    */
   public MyPagerAdapter(
      final ConqueredOrUnconqueredErrorRecordListActivity activity) {
      this.activity = activity;
   }
   
   final ConqueredOrUnconqueredErrorRecordListActivity activity;

   /**
    * Removes the page's view from the pager; the view stays in pageViews, so instantiateItem can
    * add it back.
    */
   @Override
   public void destroyItem(final ViewGroup container, final int position, final Object object) {
      ((ViewPager) container).removeView(activity.pageViews.get(position));
   }

   @Override
   public int getCount() {
      return activity.pageViews.size();
   }

   @Override
   public Object instantiateItem(final ViewGroup container, final int position) {
      ((ViewPager) container).addView(activity.pageViews.get(position));
      // The view itself is the key, so isViewFromObject compares by identity.
      return activity.pageViews.get(position);
   }

   @Override
   public boolean isViewFromObject(final View view, final Object object) {
      return (view == object);
   }

}

/**
 * 错题列表页卡滑动监听
 */
public static class MyOnPageChangeListener
      implements ViewPager.OnPageChangeListener {
   public MyOnPageChangeListener(
      final ConqueredOrUnconqueredErrorRecordListActivity activity) {
      this.activity = activity;
   }
   
   final ConqueredOrUnconqueredErrorRecordListActivity activity;

   @Override
   public void onPageSelected(final int position) {
      AppLog.logInfo(getClass(), "nPageSelected(int arg0) ");
      // Playback is stopped only when it is running, because a tab change leaves the list that
      // shows the playing item.
      if (activity.soundItem != null) {
         // 只有正在播放才停止
         if (activity.soundItem.isPlaying()) {
            activity.stopSoundPlay();
         }
      }

      // Active knowledge conditions are cleared on any page change. isConquered still describes
      // the page being left, so that page's records are emptied and reloaded when it is next
      // shown.
      if (!activity.conditionMap.isEmpty()) {
         activity.conditionMap.clear();
         activity.flag = 4;
         if (ConqueredOrUnconqueredErrorRecordListActivity.isConquered(activity)) {
            activity.conqueredRecords.clear();
         } else {
            activity.unconqueredRecords.clear();
         }
      }
      int checkedId;
      switch (position) {
      case 0:// 未掌握
         activity.isConquered = false;
         activity.isCountPage = false;
         checkedId = R.id.error_records_list_unconquered_radiobutton;
         activity.backLayer.setVisibility(View.VISIBLE);
         activity.rightFirstButton.setVisibility(View.VISIBLE);
         // An empty list gets page 1. sessionFlagU then forces one reload, but since it is cleared
         // in either path, at most one request is made per visit.
         if (activity.unconqueredRecords.isEmpty()) {
            ConqueredOrUnconqueredErrorRecordListActivity.getUiHandler(activity)
                  .obtainMessage(4, 1, 0)
                  .sendToTarget();

            if (ThreeMinuteClassroomApplication.sessionFlagU) {
               ThreeMinuteClassroomApplication.sessionFlagU = false;
            }

         }

         if (ThreeMinuteClassroomApplication.sessionFlagU) {
            ConqueredOrUnconqueredErrorRecordListActivity.getUiHandler(activity)
                  .obtainMessage(4, 1, 0)
                  .sendToTarget();
            ThreeMinuteClassroomApplication.sessionFlagU = false;
         }

         break;
      case 1:// 已掌握
         activity.isConquered = true;
         activity.isCountPage = false;
         checkedId = R.id.error_records_list_conquered_radiobutton;
         activity.backLayer.setVisibility(View.VISIBLE);
         activity.rightFirstButton.setVisibility(View.VISIBLE);
         // The conquered page loads page 1 only when its list is empty.
         if (activity.conqueredRecords.isEmpty()) {
            ConqueredOrUnconqueredErrorRecordListActivity.getUiHandler(activity)
                  .obtainMessage(4, 1, 0)
                  .sendToTarget();
         }
         break;
      case 2:// 错题统计
         // The statistics page leaves isConquered unchanged, hides the filter button and always
         // requests fresh statistics with message 100.
         activity.isCountPage = true;
         checkedId = R.id.error_question_count_radiobutton;
         activity.rightFirstButton.setVisibility(View.GONE);
         activity.backLayer.setVisibility(View.VISIBLE);
         ConqueredOrUnconqueredErrorRecordListActivity.getUiHandler(activity)
               .obtainMessage(100, 2,
                     0).sendToTarget();
         break;
      default:
         // Reached only for a position beyond 2, which three pages do not produce.
         checkedId = 0;
         break;
      }
      // State 2 means a tab click moved the pager, so only the state is reset. State 0 means a
      // swipe, so the state is set to 1 before checking the button, which makes onCheckedChanged
      // skip moving the pager.
      if (activity.pageSyncState == 2) {
         // 只有点击事件才会触发该条件为真
         activity.pageSyncState = 0;
      } else if (activity.pageSyncState == 0) {// pageChange直接引起的事件
         activity.pageSyncState = 1;
         
         ((RadioButton) activity.tabRadioGroup.findViewById(checkedId)).setChecked(
               true);
      }
   }

   @Override
   public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
   }

   @Override
   public void onPageScrollStateChanged(final int state) {
   }

}

}
