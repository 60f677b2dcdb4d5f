/*
 * Builds a screen where the user picks filters for wrong-answer records: question source (picture
 * or system-judged), conquered state, title type, a preset or custom time range, and knowledge
 * categories. initContent inflates three pages into a ViewPager kept in step with a RadioGroup,
 * reads the previous filter from Intent extras, and restoreSelections replays it with performClick
 * so the onClick toggles set both the check marks and the filter fields. Each onClick branch
 * toggles one choice, and the "complete" button packs the fields into a result Intent. Knowledge
 * categories are loaded off the page change: choosing the third tab posts message 101 to
 * messageHandler, and the static loadSelectedKnowledges and addNoneKnowledgeOption fill the tree
 * adapter. The public static accessors let separate listener, handler and thread classes, each
 * built with this activity, read and write its private state.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLog;
import unnamed.ClassroomDbHelper;
import unnamed.DatePickerListener;
import unnamed.DefaultItemFilter;
import unnamed.EducationDictionary;
import unnamed.LatitudeKnowledgeClickListener;
import unnamed.LatitudeKnowledgeItemClickListener;
import unnamed.KnowledgeLoadThread;
import unnamed.KnowledgeRemoveClickListener;
import unnamed.KnowledgeSelectHandler;
import unnamed.ItemFilter;
import unnamed.KnowledgeTreeAdapter;
import unnamed.KnowledgeTreeItem;
import unnamed.NodeClickListener;
import unnamed.StringUtils;

/**
 * "做错的题"筛选
 */
@SuppressLint("InflateParams")
public class ErrorQuestionSelectLatitude extends CheckUserLoginStatusAct implements android.view.View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	/**"做错的题"列表界面 已攻克和未攻克 RadioGroup*/
	RadioGroup radioGroup;
	/**标题栏上的取消和标题textView*/
	private TextView leftTitleTv,middleTitleTv;
	/**
	 * Read from the KEY_SUBJECT_ID extra (default 0); it chooses the title types and is the key
	 * for loading the knowledge list from the database.
	 */
	private int subjectId;
	
	/**ViewPager **/
	private LinearLayout picQuestionLl,systemQuestionLl,unconqueredQuestionLl,conqueredQuestionLl;//以下分别为"图片式类型","系统判题类型","未攻克","已攻克"
	/**
	 * Each check mark's visibility is the selection state itself: onClick reads isShown() to
	 * decide whether a click selects or clears.
	 */
	private ImageView picQuestionIv,systemQuestionIv,unconqueredQuestionIv,conqueredQuestionIv;//以下分别为"图片式类型","系统判题类型","未攻克","已攻克"
	private LinearLayout todayLayout,weekLayout,monthLayout;//以下分别为"今天","本周","本月"
	private ImageView todayIv,weekIv,monthIv;
	private TextView startTimeTv,endTimeTv;//以下分别为"开始时间","结束时间"
	/**
	 * Captured once in initContent and never moved, so every date picker opens on the day the
	 * screen was created.
	 */
	private Calendar calendar;//日期选择器的初始日期

	private LinearLayout selectedContentLayout;//已选择容器(包括几个TextView)
	private RelativeLayout editTitleLayout;//已选内容的标题栏
	private TextView noContentTv,countTv,describeTv;//以下分别为"未选择分类题","数量textView","描述,描述内容区"
	private ImageView closeOpenIv;//"打开/关闭"ImageView
	private ListView knowledgesListView;
	private TextView noDataView;
	private KnowledgeTreeAdapter knowledgeAdapter;
	/**
	 * Parsed by restoreSelections into selectedKnowledgeIds, e.g. "5,12" becomes [5L, 12L].
	 */
	private String knowledgeIds;//分类IDs 不是分类个数;多个用","隔开

	/**
	 * Key is the title-type value stored as each row's view tag; value is the row's label.
	 */
	private Map<Integer, String> typeNames;
	private LayoutInflater inflater;
	private Resources resources;
	private LinearLayout selectedTypeLayout;//题目类型中的那个选中的线性布局

	List<View> pageViews;//ViewPager切换的View
	private ViewPager viewPager;
	
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * One row per typeNames entry, in map iteration order; onClick walks it to hide the marks of
	 * every other row.
	 */
	ArrayList<LinearLayout> typeLayouts = new ArrayList<LinearLayout>();//题目类型的LinearLayout

	/**
	 * 4 when neither source is chosen, 1 for picture, 2 for system-judged; returned as
	 * "wrong_type".
	 */
	private int wrongType = 4;
	/**
	 * -1 means no title type; otherwise the typeNames key of the chosen row.
	 */
	private int titleType = -1;
	/**
	 * -1 for neither, 0 for unconquered, 1 for conquered.
	 */
	private int captureType = -1;
	/**
	 * "" for none, "today", "week" or "month" for presets, or a "start,end" pair of millisecond
	 * values when passed in.
	 */
	private String timeDimension="";
	
	/**
	 * Text in yyyy-MM-dd form; reset to "" whenever a preset is clicked, and written from outside
	 * through setStartTime and setEndTime.
	 */
	private String startTime= "";
	private String endTime= "";
	/**
	 * 1000*60*60*24 = 86,400,000, computed in int; it fits below the int limit of about 2.1
	 * billion, so no overflow happens before widening to long.
	 */
	private long dayMillis = (1000*60*60*24);//一天的毫秒数

	/**
	 * Handed to the tree adapter in initContent as its item source.
	 */
	private ItemFilter knowledgeSource = new DefaultItemFilter();
	/**
	 * Ids from the incoming extra; loadSelectedKnowledges uses them to mark matching Knowledge
	 * entries checked.
	 */
	private List<Long> selectedKnowledgeIds = new ArrayList<Long>();

	/**
	 * Flat list of every knowledge of the subject; collectChildKnowledges links it into a tree by
	 * parent id.
	 */
	private List<Knowledge> knowledgeTree = new ArrayList<Knowledge>();
	/**
	 * Knowledge objects currently chosen; loadSelectedKnowledges adds an entry only if it is not
	 * already present.
	 */
	private List<Knowledge> selectedKnowledges = new ArrayList<Knowledge>();

	/**选择分类回调Map*/
	private Map<String, Long> conditionMap = new HashMap<String, Long>();

	/**
	 * 0, 1 or 2, the same index used for the radio button and the ViewPager page.
	 */
	private int currentTab = 0;

	//供外部回调类访问的方法
	public static String setTimeDimension(ErrorQuestionSelectLatitude latitude, String value) {
		// These static methods give outside classes access to private fields and methods, each
		// taking the activity explicitly; the setters return the value they store.
		latitude.timeDimension = value;
		return value;
	}

	public static void closeSelectedContent(ErrorQuestionSelectLatitude latitude) {
		latitude.hideSelectedContent();
	}

	public static void applyUnfocusedColors(ErrorQuestionSelectLatitude latitude, int resourceId) {
		latitude.setUnfocusedColors(resourceId);
	}

	public static TextView getNoContentTv(ErrorQuestionSelectLatitude latitude) {
		return latitude.noContentTv;
	}

	public static String setStartTime(ErrorQuestionSelectLatitude latitude, String value) {
		latitude.startTime = value;
		return value;
	}

	public static void applyCountTextColor(ErrorQuestionSelectLatitude latitude, int resourceId) {
		latitude.setCountTextColor(resourceId);
	}

	public static String setEndTime(ErrorQuestionSelectLatitude latitude, String value) {
		latitude.endTime = value;
		return value;
	}

	public static List<Knowledge> getKnowledgeTree(ErrorQuestionSelectLatitude latitude) {
		return latitude.knowledgeTree;
	}

	public static TextView getNoDataView(ErrorQuestionSelectLatitude latitude) {
		return latitude.noDataView;
	}

	public static ListView getKnowledgesListView(ErrorQuestionSelectLatitude latitude) {
		return latitude.knowledgesListView;
	}

	public static List<Knowledge> getSelectedKnowledges(ErrorQuestionSelectLatitude latitude) {
		return latitude.selectedKnowledges;
	}

	public static TextView getCountTv(ErrorQuestionSelectLatitude latitude) {
		return latitude.countTv;
	}

	public static Handler getMessageHandler(ErrorQuestionSelectLatitude latitude) {
		return latitude.messageHandler;
	}

	public static ImageView getTodayIv(ErrorQuestionSelectLatitude latitude) {
		return latitude.todayIv;
	}

	public static ImageView getWeekIv(ErrorQuestionSelectLatitude latitude) {
		return latitude.weekIv;
	}

	public static void noOp() {
	}

	public static ImageView getMonthIv(ErrorQuestionSelectLatitude latitude) {
		return latitude.monthIv;
	}

	public static String getStartTime(ErrorQuestionSelectLatitude latitude) {
		return latitude.startTime;
	}

	public static String getEndTime(ErrorQuestionSelectLatitude latitude) {
		return latitude.endTime;
	}

	public static long getDayMillis(ErrorQuestionSelectLatitude latitude) {
		return latitude.dayMillis;
	}

	public static KnowledgeTreeAdapter getKnowledgeAdapter(ErrorQuestionSelectLatitude latitude) {
		return latitude.knowledgeAdapter;
	}

	public static LinearLayout getSelectedContentLayout(ErrorQuestionSelectLatitude latitude) {
		return latitude.selectedContentLayout;
	}

	/**
	 * Field initializers, including messageHandler and itemClickListener, have already run when
	 * this is called, so they can be wired to views here.
	 */
	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.error_question_select_latitude_layout);

		radioGroup = (RadioGroup) findViewById(R.id.error_records_list_latitude_radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
		
		// The back layer is hidden and the left title text becomes the "cancel" button.
		findViewById(R.id.title_back_layer).setVisibility(View.GONE);

		leftTitleTv = (TextView) findViewById(R.id.title_left_textview);
		leftTitleTv.setPadding(getResources().getDimensionPixelSize(R.dimen.error_records_list_item_padding), 0, 0, 0);
		leftTitleTv.setText(R.string.cancle_text);
		leftTitleTv.setTextColor(getResources().getColor(R.color.error_quetion_number_green));
		leftTitleTv.setVisibility(View.VISIBLE);
		leftTitleTv.setOnClickListener(this);

		middleTitleTv = (TextView) findViewById(R.id.title_middle_textview);
		middleTitleTv.setVisibility(View.VISIBLE);
		middleTitleTv.setText(R.string.option_text);

		TextView rightTitleTv = (TextView) findViewById(R.id.title_right_textview);
		rightTitleTv.setText(R.string.complete_text);
		rightTitleTv.setTextColor(getResources().getColor(R.color.error_quetion_number_green));
		rightTitleTv.setVisibility(View.VISIBLE);
		rightTitleTv.setOnClickListener(this);

		Intent intent = getIntent();

		subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);

		calendar = Calendar.getInstance();

		int grade = ThreeMinuteClassroomApplication.getInstance().getUserInfo().getGrade();
		// A grade of 0 falls back to 4 before the title types are looked up.
		if (grade == 0) grade = 4;
		typeNames = EducationDictionary.getTitleTypes(subjectId, grade);

		resources = getResources();

		//做题条件筛选器
		wrongType = intent.getIntExtra("wrong_type", 4);
		// Defaults mean "no filter" for each dimension: wrong_type 4, title_type -1, capture_type
		// -1.
		titleType = intent.getIntExtra("title_type", -1);
		captureType = intent.getIntExtra("capture_type", -1);
		timeDimension = intent.getStringExtra("time_dimension");
		knowledgeIds = intent.getStringExtra("knowledgeids");

		viewPager = ((ViewPager)findViewById(R.id.error_records_list_latitude_viewpager));
		// Keeps the RadioGroup in step when the user swipes between pages.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));

		this.inflater = LayoutInflater.from(this);
		
		// Inflated without a parent; MyPagerAdapter adds them to the ViewPager when a page is
		// instantiated.
		View timeLayout = inflater.inflate(R.layout.select_latitude_question_time, null);
		View typeLayout = inflater.inflate(R.layout.select_latitude_question_type, null);
		View classifyLayout = inflater.inflate(R.layout.select_latitude_question_knowledge, null);
		
		LinearLayout questionTypeLayout = (LinearLayout)typeLayout.findViewById(R.id.select_question_type_layout);
		picQuestionLl = (LinearLayout)typeLayout.findViewById(R.id.select_pic_question_ll);
		unconqueredQuestionLl = (LinearLayout)typeLayout.findViewById(R.id.select_unconquered_question_ll);
		conqueredQuestionLl = (LinearLayout)typeLayout.findViewById(R.id.select_conquered_question_ll);
		systemQuestionLl = (LinearLayout)typeLayout.findViewById(R.id.select_system_question_ll);
		picQuestionLl.setOnClickListener(this);
		systemQuestionLl.setOnClickListener(this);
		unconqueredQuestionLl.setOnClickListener(this);
		conqueredQuestionLl.setOnClickListener(this);
		picQuestionIv = (ImageView)typeLayout.findViewById(R.id.select_pic_question_iv);
		
		unconqueredQuestionIv = (ImageView)typeLayout.findViewById(R.id.select_unconquered_question_iv);
		conqueredQuestionIv = (ImageView)typeLayout.findViewById(R.id.select_conquered_question_iv);
		systemQuestionIv = (ImageView)typeLayout.findViewById(R.id.select_system_question_iv);
		
		// Each row is tagged with its title-type key so onClick can recognise title rows by the
		// tag instead of by id. The row whose key equals the incoming titleType is remembered so
		// restoreSelections can click it.
		for (Map.Entry<Integer, String> entry : typeNames.entrySet()) {
			LinearLayout innerLayout = (LinearLayout)inflater.inflate(R.layout.select_latitude_item, null);
			int questionType = entry.getKey();
			innerLayout.setTag(R.id.select_latitude_question_title_type, questionType);
			innerLayout.setOnClickListener(this);
			TextView titlteTv = (TextView)innerLayout.findViewById(R.id.select_question_type_item_tv);
			titlteTv.setText(entry.getValue());
			questionTypeLayout.addView(innerLayout);
			typeLayouts.add(innerLayout);
			if (titleType == questionType) {
				selectedTypeLayout = innerLayout;
			}
		}
		todayLayout = (LinearLayout)timeLayout.findViewById(R.id.select_today_ll);
		weekLayout = (LinearLayout)timeLayout.findViewById(R.id.select_week_ll);
		monthLayout = (LinearLayout)timeLayout.findViewById(R.id.select_month_ll);
		todayLayout.setOnClickListener(this);
		weekLayout.setOnClickListener(this);
		monthLayout.setOnClickListener(this);
		
		todayIv = (ImageView)timeLayout.findViewById(R.id.select_today_iv);
		weekIv = (ImageView)timeLayout.findViewById(R.id.select_week_iv);
		monthIv = (ImageView)timeLayout.findViewById(R.id.select_month_iv);
		startTimeTv = (TextView)timeLayout.findViewById(R.id.select_time_start_tv);
		endTimeTv = (TextView)timeLayout.findViewById(R.id.select_time_end_tv);
		
		startTimeTv.setOnClickListener(this);
		endTimeTv.setOnClickListener(this);


		editTitleLayout = (RelativeLayout)classifyLayout.findViewById(R.id.edit_title_layout);
        // Hidden here, but it still gets a click listener below, which opens and closes the
        // selected-content panel.
        editTitleLayout.setVisibility(View.GONE);
        ((TextView)classifyLayout.findViewById(R.id.record_konwledgee_or_teachers_edit_describe_text)).setText(R.string.record_konwledgee_edit_describe_text);

		countTv = (TextView)classifyLayout.findViewById(R.id.count_textview);
		describeTv = (TextView)classifyLayout.findViewById(R.id.record_konwledgee_or_teachers_edit_describe_text);
		noContentTv = (TextView)classifyLayout.findViewById(R.id.no_content_textview);
		noContentTv.setText(R.string.record_konwledge_unchoose_text);
		closeOpenIv = (ImageView)classifyLayout.findViewById(R.id.close_or_open_imageview);

		selectedContentLayout = (LinearLayout)classifyLayout.findViewById(R.id.selected_content_layout);

		editTitleLayout.setOnClickListener(this);

		this.knowledgeAdapter = new KnowledgeTreeAdapter();

		knowledgesListView = (ListView)classifyLayout.findViewById(R.id.select_knowledges_listview);
		noDataView = (TextView)classifyLayout.findViewById(R.id.no_data_view);
		knowledgesListView.setAdapter(knowledgeAdapter);
		knowledgeAdapter.setKnowledgeSource(this.knowledgeSource);
		// Item clicks go to LatitudeKnowledgeItemClickListener, which is built with this activity.
		knowledgesListView.setOnItemClickListener(itemClickListener);

		//viewpager切换的view
		this.pageViews = new ArrayList<View>();
		// Page order is type, time, category; positions 0, 1 and 2 must match the radio ids in
		// onCheckedChanged and MyOnPageChangeListener.
		this.pageViews.add(typeLayout);
		this.pageViews.add(timeLayout);
		this.pageViews.add(classifyLayout);

		MyPagerAdapter pagerAdapter = new MyPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		// Must follow the view lookups above, because the replayed clicks touch the check-mark
		// views and the time text views.
		restoreSelections();
		//重新加载知识点
		new KnowledgeLoadThread(this).start();
	}

	/**
	 * Replays the incoming filter through performClick so each choice runs the same toggle code as
	 * a tap. A replayed click on a row whose mark is not showing takes the select branch and sets
	 * the field to the value it already holds.
	 */
	private void restoreSelections() {
		//加载体现在已选择的内容中
		if (wrongType == 2) {
			//系统判题
			systemQuestionLl.performClick();
		} else if (wrongType == 1) {
			//图片式类型
			picQuestionLl.performClick();
		}
		//选中"已攻克"或"未攻克"
		if (captureType == 0) {
			unconqueredQuestionLl.performClick();
		} else if (captureType == 1) {
			conqueredQuestionLl.performClick();
		}
		//恢复上次的筛选的试题类型
		if (selectedTypeLayout != null) {
			selectedTypeLayout.performClick();
		}

		// Presets are replayed by clicking their rows; anything else is treated as a "start,end"
		// pair of milliseconds.
		if (StringUtils.isEmpty(timeDimension) == false) {
			if (timeDimension.equals("today")) {
				todayLayout.performClick();
			} else if (timeDimension.equals("week")) {
				weekLayout.performClick();
			} else if (timeDimension.equals("month")) {
				monthLayout.performClick();
			} else {
				// The stored end is shown as the day before it, e.g. an end of 172,800,000 minus
				// 86,400,000 displays the day at 86,400,000. A part that is not a number throws
				// NumberFormatException.
				String[] arrs = timeDimension.split(",");
				long start = Long.valueOf(arrs[0]);
				long end = Long.valueOf(arrs[1]) - dayMillis;
				startTime = dateFormat.format(new Date(start));
				endTime = dateFormat.format(new Date(end));
				startTimeTv.setText(startTime);
				endTimeTv.setText(endTime);
			}
		}
		//知识点选择
		if (StringUtils.isEmpty(knowledgeIds) == false) {
			// Every comma-separated part must parse as a long, or Long.valueOf throws
			// NumberFormatException.
			String[] knowledgeIdArrs = knowledgeIds.split(",");
			for (String knowledgeId : knowledgeIdArrs) {
				long KnwoledgeId = Long.valueOf(knowledgeId);
				selectedKnowledgeIds.add(KnwoledgeId);
			}
		}
	}

	/**
	 * Runs in two stages: title-type rows are handled by their tag first, then the switch handles
	 * the other clickable views by id.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {

		if (v.getTag(R.id.select_latitude_question_title_type) != null) {
			int typeValue = (Integer)(v.getTag(R.id.select_latitude_question_title_type));
			ImageView typeImageView = (ImageView)(v.findViewById(R.id.select_question_type_item_iv));

			//其它类型自动消失
			for (LinearLayout typeLayout : typeLayouts) {
				// Tags are boxed Integers compared with equals, so only rows with a different type
				// lose their mark; the clicked row's own mark is toggled next.
				if (!v.getTag(R.id.select_latitude_question_title_type).equals(typeLayout.getTag(R.id.select_latitude_question_title_type))) {
					ImageView tempTypeImageView = (ImageView)(typeLayout.findViewById(R.id.select_question_type_item_iv));
					tempTypeImageView.setVisibility(View.GONE);
				}
			}
			// A second click on the chosen type clears it back to -1.
			if (typeImageView.isShown()) {
				typeImageView.setVisibility(View.GONE);
				titleType = -1;
			} else {
				typeImageView.setVisibility(View.VISIBLE);
				titleType = typeValue;
			}
		}

		switch (v.getId()) {
		// Opening the panel rebuilds the list of selected items; closing it picks the count colour
		// by whether anything is selected.
		case R.id.edit_title_layout:
			if (selectedKnowledges.size() > 0) {
				noContentTv.setVisibility(View.GONE);
				this.setCountTextColor(R.color.record_question_task_can_not_submit_color);
			} else {
				noContentTv.setVisibility(View.VISIBLE);
			}
			if (selectedContentLayout.getVisibility() == View.GONE) {
				this.showSelectedContent();
				selectedContentLayout.setVisibility(View.VISIBLE);
				closeOpenIv.setImageResource(R.drawable.zsd_toggle_up);
				editTitleLayout.setBackgroundColor(getResources().getColor(R.color.record_knowledge_eidt_title_layout_focused_color));
				//恢复字体设置
				this.setCountTextColor(R.color.white);
			} else {
				if (selectedKnowledges.size() > 0) {
					this.setUnfocusedColors(R.color.record_question_task_can_submit_color);
				} else {
					this.setUnfocusedColors(R.color.record_question_task_can_not_submit_color);
				}
				this.hideSelectedContent();
			}
			break;
		// The three presets exclude each other and clear any custom start and end; clicking the
		// active preset again sets timeDimension to "".
		case R.id.select_today_ll:
			this.resetTimeSelection();
			weekIv.setVisibility(View.GONE);
			monthIv.setVisibility(View.GONE);
			if (todayIv.isShown()) {
				todayIv.setVisibility(View.GONE);
				timeDimension = "";
			} else {
				todayIv.setVisibility(View.VISIBLE);
				timeDimension = "today";
			}
			break;
		case R.id.select_week_ll:
			this.resetTimeSelection();
			todayIv.setVisibility(View.GONE);
			monthIv.setVisibility(View.GONE);
			if (weekIv.isShown()) {
				weekIv.setVisibility(View.GONE);
				timeDimension = "";
			} else {
				weekIv.setVisibility(View.VISIBLE);
				timeDimension = "week";
			}
			break;
		case R.id.select_month_ll:
			this.resetTimeSelection();
			todayIv.setVisibility(View.GONE);
			weekIv.setVisibility(View.GONE);
			if (monthIv.isShown()) {
				monthIv.setVisibility(View.GONE);
				timeDimension = "";
			} else {
				monthIv.setVisibility(View.VISIBLE);
				timeDimension = "month";
			}
			break;
		// A start date can always be picked, but the end date needs a start first; otherwise
		// message 2 goes to messageHandler.
		case R.id.select_time_start_tv:
			showDatePicker(v.getId());
			break;
		case R.id.select_time_end_tv:
			if (StringUtils.isEmpty(startTime) == false) {
				showDatePicker(v.getId());
			} else {
				messageHandler.sendEmptyMessage(2);
			}
			break;
		// Picture and system-judged exclude each other; clearing either returns wrongType to 4.
		case R.id.select_pic_question_ll:
			systemQuestionIv.setVisibility(View.GONE);
			if (picQuestionIv.isShown()) {
				picQuestionIv.setVisibility(View.GONE);
				wrongType = 4;
			} else {
				picQuestionIv.setVisibility(View.VISIBLE);
				wrongType = 1;
			}
			break;
		case R.id.select_system_question_ll:
			picQuestionIv.setVisibility(View.GONE);
			if (systemQuestionIv.isShown()) {
				systemQuestionIv.setVisibility(View.GONE);
				wrongType = 4;
			} else {
				systemQuestionIv.setVisibility(View.VISIBLE);
				wrongType = 2;
			}
			break;
		// Unconquered and conquered exclude each other; clearing either returns captureType to -1.
		case R.id.select_unconquered_question_ll:
			conqueredQuestionIv.setVisibility(View.GONE);
			if (unconqueredQuestionIv.isShown()) {
				unconqueredQuestionIv.setVisibility(View.GONE);
				captureType = -1;
			} else {
				unconqueredQuestionIv.setVisibility(View.VISIBLE);
				captureType = 0;
			}
			break;
		case R.id.select_conquered_question_ll:
			unconqueredQuestionIv.setVisibility(View.GONE);
			if (conqueredQuestionIv.isShown()) {
				conqueredQuestionIv.setVisibility(View.GONE);
				captureType = -1;
			} else {
				conqueredQuestionIv.setVisibility(View.VISIBLE);
				captureType = 1;
			}
			break;
		// Cancel leaves without calling setResult, so no new filter is returned.
		case R.id.title_left_textview:
			onBackPressed();
			overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
			break;
		// The Intent is only handed back through setResult; it starts nothing here. conditionMap
		// is not cleared first, so entries from earlier "complete" clicks stay in it.
		case R.id.title_right_textview:
			if (selectedKnowledges.size() != 0) {
				for (Knowledge k : selectedKnowledges) {
					conditionMap.put(k.getName(), k.getKnowledgeId());
				}
			}
			Intent intent = new Intent(this, ConqueredOrUnconqueredErrorRecordListActivity.class);
			intent.putExtra("wrong_type", wrongType);
			intent.putExtra("capture_type", captureType);
			intent.putExtra("title_type", titleType);
			intent.putExtra("time_dimension", timeDimension);
			intent.putExtra("flag", 1);
			// The HashMap behind conditionMap is Serializable, which lets it travel as an extra.
			intent.putExtra("condition_map", (Serializable) conditionMap);
			setResult(RESULT_OK, intent);
			
			onBackPressed();
			overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
			
			break;
		default:
			break;
		}
	}

	/**
	 * Puts both date fields back to their prompt text and empties the stored strings.
	 */
	private void resetTimeSelection() {
		this.startTime = "";
		this.endTime = "";
		startTimeTv.setText(R.string.time_set_start_text);
		endTimeTv.setText(R.string.time_set_end_text);
	}

	/**
	 * The listener gets the view id so it knows whether the picked date is the start or the end.
	 */
	private void showDatePicker(int id) {
		DatePickerListener datePickerListener = new DatePickerListener(this, id);

		DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener,
				calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		// Not cancelable, so back or an outside touch cannot close the dialog.
		datePickerDialog.setCancelable(false);
		datePickerDialog.show();
	}

	/**
	 * Turns yyyy-MM-dd text into milliseconds at local midnight of that day; text that fails to
	 * parse gives 0.
	 */
	@SuppressLint("SimpleDateFormat")
	public static long parseDate(String dateText) {
		Calendar calendar = Calendar.getInstance();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			calendar.setTime(dateFormat.parse(dateText));
		} catch (ParseException e) {
			e.printStackTrace();
			calendar.setTime(new Date(0));
		}

		return calendar.getTimeInMillis();
	}

	/**未攻克/已攻克 显示list-RadioButton监听*/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked radio to a page. The category tab shows a progress dialog and posts
		// message 101 each time it is chosen.
		switch(checkedId){
		case R.id.error_records_list_latitude_unconquered_radiobutton://未攻克
			currentTab = 0;
			break;
		case R.id.error_records_list_latitude_conquered_radiobutton://已攻克
			currentTab = 1;
			break;
		case R.id.error_question_latitude_count_radiobutton://选择题目过滤条件
			currentTab = 2;
			this.showProgressDialog2(R.string.loading_text);
			Message.obtain(messageHandler, 101).sendToTarget();
			break;
		}
		// Moving the page calls onPageSelected, which checks the same button again; that button is
		// already checked, so no second change event fires.
		viewPager.setCurrentItem(currentTab,true);
	}

	/**
	 * A field initializer, so it exists before initContent runs and before any message is sent.
	 */
	private Handler messageHandler = new KnowledgeSelectHandler(this);

    /**"未选中分类"背景等颜色设置*/
	private void setUnfocusedColors(int resourceId) {
		this.setCountTextColor(resourceId);
		editTitleLayout.setBackgroundColor(getResources().getColor(R.color.record_knowledge_eidt_title_layout_unfocus_color));
	}

	/**
	 * Uses the cached resources field, which is only set in initContent.
	 */
	private void setCountTextColor(int resourceId) {
		countTv.setTextColor(resources.getColor(resourceId));
		describeTv.setTextColor(resources.getColor(resourceId));
	}
	
	/**
	 * treeListener is attached to every tree node in addKnowledgeNodes; itemClickListener is
	 * attached to the list view.
	 */
	private NodeClickListener treeListener = new LatitudeKnowledgeClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new LatitudeKnowledgeItemClickListener(this);

	/**
	 * Recursively gathers the children of parentId and attaches them to each matched Knowledge
	 * with setChildren, changing the shared objects. Each level rescans the whole list. Example: 1
	 * (parent 0), 2 and 3 (parent 1); a call with 0 returns [1], 1 gets [2, 3], and 2 and 3 get
	 * null.
	 */
	private List<Knowledge> collectChildKnowledges(long parentId, List<Knowledge> knowledges) {
		List<Knowledge> subKnowledges = new ArrayList<Knowledge>();
		
		//找子分类列表 遍历所有分类
		for (Knowledge knowledge : knowledges) {

			//根据父ID进行判定
			if (knowledge.getParentId() == parentId) {
				//添加子分类
				subKnowledges.add(knowledge);
				
				//递归查找当前分类的子分类列表
				List<Knowledge> children = collectChildKnowledges(knowledge.getKnowledgeId(), knowledges);
				
				//设置该分类的子分类列表
				knowledge.setChildren(children);
			}
		}
		// Leaves get null rather than an empty list; callers check for null.
		return subKnowledges.size() == 0? null: subKnowledges;
    }
	
	/**
	 * Depth-first copy of the Knowledge tree into KnowledgeTreeItem nodes, each created with 0 as
	 * its second argument.
	 */
	private void addKnowledgeNodes(KnowledgeTreeItem parentNode, List<Knowledge> knowledges) {
		for (Knowledge knowledge: knowledges) {
			//添加子节点
			KnowledgeTreeItem knowledgeNode = new KnowledgeTreeItem(knowledge, 0);
			// Every node shares the same click listener.
			knowledgeNode.listener = this.treeListener;
			parentNode.addChild(knowledgeNode);
			List<Knowledge> children = knowledge.getChildren();
            if (children != null && children.size() > 0) {
            	this.addKnowledgeNodes(knowledgeNode, children);
            }
        }
	}
	
	/**
	 * Rebuilds the panel from selectedKnowledges while keeping child 0, the title view, at the
	 * top.
	 */
	private void showSelectedContent() {
        int count = selectedContentLayout.getChildCount();

        View title = selectedContentLayout.getChildAt(0);

        selectedContentLayout.removeAllViews();
        selectedContentLayout.addView(title);

        for (Knowledge knowledge : selectedKnowledges) {
            // New params for each item, with the same dimension used for top and bottom margins.
            LinearLayout.LayoutParams contentItemParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentItemParams.bottomMargin =
                    (int)this.getResources().getDimension(R.dimen.record_all_item_content_layout_margin_top);
            contentItemParams.topMargin =
                    (int)this.getResources().getDimension(R.dimen.record_all_item_content_layout_margin_top);

            LinearLayout contentItem = (LinearLayout)this.inflater.inflate(R.layout.item_delete_textview_layout,
                    null);
            TextView contentText = (TextView)contentItem.findViewById(R.id.item_content_textview);
            contentText.setText(knowledge.getName());
            selectedContentLayout.addView(contentItem, contentItemParams);

            // Each item gets its own remove listener bound to its Knowledge.
            contentItem.setOnClickListener(new KnowledgeRemoveClickListener(this, knowledge));
        }
    }
	
	/**
	 * Only collapses the panel and flips the arrow; the selected list is untouched.
	 */
	private void hideSelectedContent() {
        selectedContentLayout.setVisibility(View.GONE);
        closeOpenIv.setImageResource(R.drawable.zsd_toggle_down);
    }

	public static void loadSelectedKnowledges(ErrorQuestionSelectLatitude latitude) {
		//当前条件下的知识点树
        if (latitude.knowledgeTree == null || latitude.knowledgeTree.isEmpty()) {
            // Loads from the database only when the list is null or empty, so later calls reuse
            // the loaded list.
            latitude.knowledgeTree = ClassroomDbHelper.getDefault().getKnowledgeBySubject(latitude.subjectId);
        }

        //根据收集的知识点为列表中的知识点赋予选中标志
        if (latitude.knowledgeTree != null && latitude.selectedKnowledgeIds != null
        		&& latitude.selectedKnowledgeIds.size() > 0) {
            // Marks each entry whose id was passed in and adds it once to selectedKnowledges; the
            // contains check keeps repeated calls from adding duplicates.
            for (Knowledge knowledge : latitude.knowledgeTree) {
            	if (latitude.selectedKnowledgeIds.contains(knowledge.getKnowledgeId())) {
                    knowledge.setChecked(true);
                    AppLog.logError(latitude.getClass(), "currentSelectedKnowledges = " + latitude.selectedKnowledges.size());
                    if (!latitude.selectedKnowledges.contains(knowledge)) {
                        latitude.selectedKnowledges.add(knowledge);
                    }
                }
            }
        }
	}
	
	/**
     * 添加【不限分类】选项
     */
    public static void addNoneKnowledgeOption(ErrorQuestionSelectLatitude latitude) {
        // Top-level entries are those with parent id 0; when there are none, the list holds only
        // the "no limit" option.
        List<Knowledge> list = latitude.collectChildKnowledges(0L, latitude.knowledgeTree);
        //没有任何分类时只显示【不限分类】
        if (list == null) {
            list = new ArrayList<Knowledge>();
        }
        // Synthetic entry with id -99 and parent 0, appended last, so it shows after the real
        // top-level entries.
        Knowledge subject = new Knowledge();
        subject.setParentId(0L);
        subject.setKnowledgeId(-99L);
        subject.setName(latitude.getString(R.string.knowledge_none_text));
        list.add(subject);
		
        // Root with no Knowledge; it holds the top-level nodes.
        KnowledgeTreeItem root = new KnowledgeTreeItem(null, 0);
        latitude.addKnowledgeNodes(root,list);
		
        // Expanded so the top-level nodes show without a tap.
        root.expanded = true;
		
		//向适配器中设置数据
		latitude.knowledgeAdapter.setRoot(root);
		//去适配器中加载知识点
		latitude.knowledgeAdapter.refresh();
    }

/**
 * Serves the three fixed views in pageViews; each view is used as its own page key, so
 * isViewFromObject is an identity check.
 */
public static class MyPagerAdapter extends PagerAdapter{
    final ErrorQuestionSelectLatitude host;
    
    public MyPagerAdapter(ErrorQuestionSelectLatitude activity) {
        host = activity;
    }

	@Override
	public int getCount() {
		return host.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager)container).addView(host.pageViews.get(position));
		return host.pageViews.get(position);
	}

	/**
	 * Only detaches the view; pageViews keeps it, so the same instance is added again when the
	 * page returns.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		((ViewPager)container).removeView(host.pageViews.get(position));
	}
}

/**
 * Checks the radio button that matches the selected page, keeping tabs and pages in step after a
 * swipe.
 */
public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
    final ErrorQuestionSelectLatitude host;
    
    public MyOnPageChangeListener(ErrorQuestionSelectLatitude activity) {
        host = activity;
    }
    
	@Override
	public void onPageScrollStateChanged(int position) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int position) {// 被选中时调用
		// Stays 0 only for a position outside 0 to 2, which the three-page adapter does not
		// produce.
		int resourceId = 0;
		switch(position){
		case 0:
			resourceId = R.id.error_records_list_latitude_unconquered_radiobutton;
			break;
		case 1:
			resourceId = R.id.error_records_list_latitude_conquered_radiobutton;
			break;
		case 2:
			resourceId = R.id.error_question_latitude_count_radiobutton;
			break;
		}
    	((RadioButton)this.host.radioGroup.findViewById(resourceId)).setChecked(true);
	}
}

}
