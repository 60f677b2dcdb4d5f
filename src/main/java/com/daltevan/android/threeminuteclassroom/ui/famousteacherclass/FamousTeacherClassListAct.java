/*
 * Shows a paged list of records in a ListView, with two drop-down popups that pick a subject
 * filter and a sort order. Startup, a tap on the empty-state text and every filter or sort choice
 * post message 14 with arg1 1 to uiHandler. Scrolling to the end of a full page of 10 posts the
 * same message with the next page number. The page number, loading flags, filter and sort live in
 * private fields that the helper handler and listener classes reach through the static accessors,
 * each taking the activity as an argument. A HandlerThread started in initContent supplies the
 * looper for taskHandler, and onDestroy quits it.
 */
package com.daltevan.android.threeminuteclassroom.ui.famousteacherclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;

import java.util.ArrayList;
import java.util.List;

import unnamed.EducationDictionary;
import unnamed.ToastUtils;
import unnamed.FamousTeacherClassAdapter;
import unnamed.ItemClickListener;
import unnamed.PopupClickListener;
import unnamed.ErrorQuestionManager;
import unnamed.FamousTeacherClassItemClickListener;
import unnamed.FamousTeacherClassPopupClickListener;
import unnamed.FamousTeacherClassUiHandler;
import unnamed.FamousTeacherClassSortDismissListener;
import unnamed.FamousTeacherClassFilterDismissListener;
import unnamed.FamousTeacherClassLoadHandler;

public class FamousTeacherClassListAct extends SoundPlayBaseAct implements
		View.OnClickListener,AbsListView.OnScrollListener {
	/**
	 * Exposed live through getRecords; its size is compared with the last visible position in
	 * onScrollStateChanged to tell whether the list ends exactly at a page boundary.
	 */
	private List<ErrorQuestionEnhancementRecord> records = new ArrayList<ErrorQuestionEnhancementRecord>();
	/**
	 * Upper bound for paging in onScrollStateChanged; while it stays 0 no further page is ever
	 * requested, because lastPosition+1 < 0 cannot hold.
	 */
	public int totalCount=0;
	private boolean loadingMore = false;
	private boolean pageLoaded = false;
	/**
	 * Subject id parsed from the tapped entry's tag; 0 means all subjects, so the subject popup
	 * keeps its layout styling with no entry made bold.
	 */
	private int subjectId = 0;
	/**
	 * Raw id parsed from the sort entry's tag, used only to bold the matching entry when the sort
	 * popup is rebuilt; sortType below is what getSortType hands to the helpers.
	 */
	private int sortId = 0;
	private int currentPage = 0;
	private String subjectTag = "";
	private int sortType = 0;
	private boolean dataLoaded = false;

	private TextView noDataTextView = null;
	private TextView defaultTextView = null;
	private TextView subjectTextView = null;
	private ListView listView = null;
	private FamousTeacherClassAdapter listAdapter = null;
	private LinearLayout backLayer = null;
	private TextView titleTextView = null;
	private ImageButton titleRightImageButton = null;
	private ErrorQuestionManager classManager = null;
	private User user = null;
	/**
	 * Together with anchorView, decides whether a tap on a header closes the open popup or builds
	 * a new one.
	 */
	private PopupWindow popupWindow = null;
	private View anchorView = null;
	private ItemClickListener adapterCallback = new FamousTeacherClassItemClickListener(this);
	private PopupClickListener itemListener=new FamousTeacherClassPopupClickListener(this);
	private SharedPreferences preferences = null;
	private boolean loading = false;
	private boolean refreshing = false;
	public FamousTeacherClassLoadHandler taskHandler;
	/**
	 * A HandlerThread can be started only once, so initContent must run at most once per activity
	 * instance.
	 */
	protected HandlerThread taskThread = new HandlerThread("task_thread");
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new FamousTeacherClassUiHandler(this);

	// Accessors used by the helper classes that work on this activity's state.
	public static int setCurrentPage(FamousTeacherClassListAct act, int page) {
		// Like every setter below, stores the value and returns it unchanged.
		act.currentPage = page;
		return page;
	}

	/**
	 * Returns the activity's own list, not a copy, so helpers that add or clear items change what
	 * onScrollStateChanged measures.
	 */
	public static List getRecords(FamousTeacherClassListAct act) {
		return act.records;
	}

	public static boolean setLoading(FamousTeacherClassListAct act, boolean value) {
		act.loading = value;
		return value;
	}

	public static boolean isLoading(FamousTeacherClassListAct act) {
		return act.loading;
	}

	public static boolean setDataLoaded(FamousTeacherClassListAct act, boolean value) {
		act.dataLoaded = value;
		return value;
	}

	public static ErrorQuestionManager getClassManager(FamousTeacherClassListAct act) {
		return act.classManager;
	}

	public static boolean setPageLoaded(FamousTeacherClassListAct act, boolean value) {
		act.pageLoaded = value;
		return value;
	}

	public static User getUser(FamousTeacherClassListAct act) {
		return act.user;
	}

	public static boolean setRefreshing(FamousTeacherClassListAct act, boolean value) {
		act.refreshing = value;
		return value;
	}

	public static boolean isDataLoaded(FamousTeacherClassListAct act) {
		return act.dataLoaded;
	}

	public static boolean setLoadingMore(FamousTeacherClassListAct act, boolean value) {
		act.loadingMore = value;
		return value;
	}

	public static Handler getUiHandler(FamousTeacherClassListAct act) {
		return act.uiHandler;
	}

	public static SharedPreferences getConfigPreferences(FamousTeacherClassListAct act) {
		return act.preferences;
	}

	public static int getSubjectId(FamousTeacherClassListAct act) {
		return act.subjectId;
	}

	public static String getSubjectTag(FamousTeacherClassListAct act) {
		return act.subjectTag;
	}

	public static int getSortType(FamousTeacherClassListAct act) {
		return act.sortType;
	}

	public static boolean isRefreshing(FamousTeacherClassListAct act) {
		return act.refreshing;
	}

	public static boolean isLoadingMore(FamousTeacherClassListAct act) {
		return act.loadingMore;
	}

	public static TextView getNoDataTextView(FamousTeacherClassListAct act) {
		return act.noDataTextView;
	}

	public static ListView getListView(FamousTeacherClassListAct act) {
		return act.listView;
	}

	public static FamousTeacherClassAdapter getListAdapter(FamousTeacherClassListAct act) {
		return act.listAdapter;
	}

	public static boolean isPageLoaded(FamousTeacherClassListAct act) {
		return act.pageLoaded;
	}

	public static int getCurrentPage(FamousTeacherClassListAct act) {
		return act.currentPage;
	}

	public static ItemClickListener getAdapterCallback(FamousTeacherClassListAct act) {
		return act.adapterCallback;
	}

	public static TextView getSubjectTextView(FamousTeacherClassListAct act) {
		return act.subjectTextView;
	}

	public static TextView getDefaultTextView(FamousTeacherClassListAct act) {
		return act.defaultTextView;
	}
	
	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.famous_teacher_class_layout);
		backLayer = (LinearLayout) findViewById(R.id.title_back_layer);
		backLayer.setVisibility(View.VISIBLE);
		backLayer.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.title_left_textview);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.famous_teacher_class_text);
		titleRightImageButton = (ImageButton) findViewById(R.id.title_right_first_image_button);
		titleRightImageButton.setImageResource(R.drawable.more_mobile);
		// The button stays hidden but remains wired to onClick, where a tap only shows a toast.
		titleRightImageButton.setVisibility(View.GONE);
		titleRightImageButton.setOnClickListener(this);
		subjectTextView=(TextView) findViewById(R.id.famous_teacher_class_select_subject_tv);
		subjectTextView.setOnClickListener(this);
		defaultTextView=(TextView) findViewById(R.id.famous_teacher_class_select_default_tv);
		defaultTextView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.famous_teacher_class_list_lv);
		noDataTextView = (TextView) findViewById(R.id.famous_teacher_class_list_no_data_tv);
		noDataTextView.setText(R.string.promote_no_correct_message);
		noDataTextView.setOnClickListener(this);
		listAdapter = new FamousTeacherClassAdapter(this, adapterCallback, this,itemListener,1);
		listView.setAdapter(listAdapter);
		// Keeps row children from taking focus so row touches are still delivered to the ListView
		// itself.
		listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		listView.setOnScrollListener(this);
		preferences = this.getSharedPreferences(
				"three_minute_classroom_app_config", Context.MODE_APPEND);
		classManager = ErrorQuestionManager.getInstance();
		user = ThreeMinuteClassroomApplication.getInstance().getCurrentUser();
		taskThread.start();
		taskHandler = new FamousTeacherClassLoadHandler(this,taskThread.getLooper());
		// First request: what 14 with arg1 1, the same message the retry text and filter changes
		// send.
		Message.obtain(uiHandler, 14,1,0).sendToTarget();
	}
	
	@Override
	public void onStop() {
		// Both the adapter's popup and the activity's own popup are closed when the activity
		// stops. popupWindow is nulled so the next header tap builds a fresh popup instead of
		// taking the toggle-close path.
		if (listAdapter != null)
			listAdapter.dismissPopup();
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Quitting stops the looper, so messages still queued to taskHandler are not handled after
		// this.
		taskThread.quit();
		super.onDestroy();
	}

	@Override
	@SuppressLint("InflateParams")
	public void onClick(View v) {
		// One listener serves the header bar, the two filter headers, every popup entry and the
		// empty-state text; the view id picks the branch.
		switch (v.getId()) {
		case R.id.title_back_layer:
			this.onBackPressed();
			break;
		case R.id.title_right_first_image_button:
			ToastUtils.showToast(this, "选择知识点");
			break;
		// Retry reloads page 1 with the current subject and sort settings.
		case R.id.famous_teacher_class_list_no_data_tv:
			Message.obtain(uiHandler, 14,1,0).sendToTarget();
			break;
		case R.id.famous_teacher_class_select_subject_tv:
			// A second tap on the same header while its popup is still referenced closes it and
			// returns without reloading.
			if (anchorView != null && anchorView == v && popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
				return;
			}else{
				// Arrow icon is switched to its up state while the popup is shown.
				subjectTextView
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources()
								.getDrawable(
										R.drawable.zsd_toggle_up),
						null);
				LayoutInflater layoutInflater = getLayoutInflater();
				View view = layoutInflater
						.inflate(
								R.layout.famous_teacher_class_list_select_subject_layout,
								null);
				TextView allSubject = (TextView) view.findViewById(R.id.famous_teacher_class_list_select_all_subject_tv);
				TextView chinese = (TextView)view.findViewById(R.id.famous_teacher_class_list_select_chinese_tv);
				TextView math = (TextView)view.findViewById(R.id.famous_teacher_class_list_select_math_tv);
				TextView english = (TextView)view.findViewById(R.id.famous_teacher_class_list_select_english_tv);
				TextView politics = (TextView)view.findViewById(R.id.famous_teacher_class_list_select_politics_tv);
				TextView history = (TextView)view.findViewById(R.id.famous_teacher_class_list_select_history_tv);
				TextView geography = (TextView)view.findViewById(R.id.famous_teacher_class_list_select_geography_tv);
				TextView physics = (TextView)view.findViewById(R.id.famous_teacher_class_list_select_physics_tv);
				TextView chemistry = (TextView)view.findViewById(R.id.famous_teacher_class_list_select_chemistry_tv);
				TextView biology = (TextView)view.findViewById(R.id.famous_teacher_class_list_select_biology_tv);
				
				allSubject.setOnClickListener(this);
				chinese.setOnClickListener(this);
				math.setOnClickListener(this);
				english.setOnClickListener(this);
				politics.setOnClickListener(this);
				history.setOnClickListener(this);
				geography.setOnClickListener(this);
				physics.setOnClickListener(this);
				chemistry.setOnClickListener(this);
				biology.setOnClickListener(this);
				
				ArrayList<TextView> tvList = new ArrayList<TextView>();
				tvList.add(allSubject);
				tvList.add(chinese);
				tvList.add(math);
				tvList.add(english);
				tvList.add(politics);
				tvList.add(history);
				tvList.add(geography);
				tvList.add(physics);
				tvList.add(chemistry);
				tvList.add(biology);
				
				// Each entry's tag is a numeric string; Integer.valueOf throws
				// NumberFormatException if a tag is missing or not numeric. For example, with
				// subjectId 3 the entry tagged "3" turns bold and the all-subjects entry is set
				// back to normal.
				if(subjectId != 0){
					for (TextView textView : tvList) {
						int tvSubjectId = Integer.valueOf((String) textView
								.getTag());
						if (subjectId == tvSubjectId) {
							allSubject.setTextAppearance(this,
									R.style.textStyleNormal);
							textView.setTextAppearance(this,
									R.style.textStyleBold);
						}
					}
				}
				// At study step 2 the views and layouts for the politics-history-geography and
				// physics-chemistry-biology groups are hidden, so those subjects cannot be picked.
				// The user read in initContent must be non-null here.
				if(user.getStudyStep()==2){
					view.findViewById(R.id.famous_teacher_class_list_select_politics_history_geography_v).setVisibility(View.GONE);
					view.findViewById(R.id.famous_teacher_class_list_select_politics_history_geography_ll).setVisibility(View.GONE);
					view.findViewById(R.id.famous_teacher_class_list_select_physics_chemistry_biology_v).setVisibility(View.GONE);
					view.findViewById(R.id.famous_teacher_class_list_select_physics_chemistry_biology_ll).setVisibility(View.GONE);
				}
				// Full width, content height, dropped 1 pixel below the tapped header. The
				// transparent background drawable plus outside-touchable lets a tap outside close
				// it on older Android versions, where a null background blocks that.
				popupWindow = new PopupWindow(view,
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				anchorView = v;
				popupWindow.setOnDismissListener(new FamousTeacherClassSortDismissListener(this));
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(
						android.graphics.Color.TRANSPARENT));// 透明背景
				popupWindow.showAsDropDown(v, 0, 1);
				popupWindow.update();
			}
			break;
		case R.id.famous_teacher_class_select_default_tv:
			if (anchorView != null && anchorView == v && popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
				return;
			}else{
				defaultTextView
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources()
								.getDrawable(
										R.drawable.zsd_toggle_up),
						null);
				LayoutInflater layoutInflater = getLayoutInflater();
				View view = layoutInflater
						.inflate(
								R.layout.famous_teacher_class_list_select_default_layout,
								null);
				// This local shadows the defaultTextView field; inside this block it is the
				// popup's default entry, not the header view.
				TextView defaultTextView = (TextView) view
						.findViewById(R.id.famous_teacher_class_list_select_default_tv);
				TextView browseTextView = (TextView) view
						.findViewById(R.id.famous_teacher_class_list_select_browse_tv);
				TextView evaluateTextView = (TextView) view
						.findViewById(R.id.famous_teacher_class_list_evaluate_tv);
				defaultTextView.setOnClickListener(this);
				browseTextView.setOnClickListener(this);
				evaluateTextView.setOnClickListener(this);
				ArrayList<TextView> tvList = new ArrayList<TextView>();
				tvList.add(defaultTextView);
				tvList.add(browseTextView);
				tvList.add(evaluateTextView);
				if (sortId != 0) {
					for (TextView textView: tvList) {
						int tvSortId = Integer.valueOf((String) textView
								.getTag());
						if (sortId == tvSortId) {
							defaultTextView.setTextAppearance(this,
									R.style.textStyleNormal);
							textView.setTextAppearance(this,
									R.style.textStyleBold);
						}
					}
				}
				popupWindow = new PopupWindow(view,
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				anchorView = v;
				popupWindow.setOnDismissListener(new FamousTeacherClassFilterDismissListener(this));
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(
						android.graphics.Color.TRANSPARENT));// 透明背景
				popupWindow.showAsDropDown(v, 0, 1);
				popupWindow.update();
			}
			break;
		case R.id.famous_teacher_class_list_select_all_subject_tv:
		case R.id.famous_teacher_class_list_select_chinese_tv:
		case R.id.famous_teacher_class_list_select_math_tv:
		case R.id.famous_teacher_class_list_select_english_tv:
		case R.id.famous_teacher_class_list_select_politics_tv:
		case R.id.famous_teacher_class_list_select_history_tv:
		case R.id.famous_teacher_class_list_select_geography_tv:
		case R.id.famous_teacher_class_list_select_physics_tv:
		case R.id.famous_teacher_class_list_select_chemistry_tv:
		case R.id.famous_teacher_class_list_select_biology_tv:
			// Tag 0 shows the all-subjects label. Any other id shows the dictionary name plus the
			// subject suffix; for example tag "2" gives getSubjectName(2) followed by
			// R.string.subject_text. The id is stored before the popup is closed and page 1 is
			// requested.
			int selectedSubjectId = Integer.valueOf((String)v.getTag());
			if(selectedSubjectId!=0){
				subjectTextView.setText(EducationDictionary.getSubjectName(selectedSubjectId)
						+ getString(R.string.subject_text));
			}else{
				subjectTextView.setText(R.string.select_all_subject_string);
			}
			subjectId = selectedSubjectId;
			popupWindow.dismiss();
			Message.obtain(uiHandler, 14,1,0).sendToTarget();
			break;
		case R.id.famous_teacher_class_list_select_default_tv:
		case R.id.famous_teacher_class_list_select_browse_tv:
		case R.id.famous_teacher_class_list_evaluate_tv:
			// Here defaultTextView is the header field again, since the shadowing local ended with
			// its block, while this local sortId shadows the field, hence this.sortId below. A tag
			// outside 0 to 2 leaves sortType and the header text unchanged but still updates
			// this.sortId.
			Integer sortId=Integer.valueOf((String)v.getTag());
			if(sortId==0){
				sortType=0;
				defaultTextView.setText(R.string.select_default_string);
			}else if(sortId==1){
				sortType=1;
				defaultTextView.setText(R.string.select_browse_num_string);
			}else if(sortId==2){
				sortType=2;
				defaultTextView.setText(R.string.select_evaluate_num_string);
			}
			this.sortId = sortId;
			popupWindow.dismiss();
			Message.obtain(uiHandler, 14,1,0).sendToTarget();
			break;
		}
	}

	// Requests the next page once the last item of a full page of 10 becomes visible.
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// A next page is requested only when the last visible row is the last loaded record,
			// the loaded count is a multiple of 10, and more records exist. Example: totalCount
			// 25, 20 records, last visible 19 gives 20 < 25 and 20 % 10 == 0, so currentPage =
			// 19/10+1 = 2 and page 3 is posted. With 25 loaded and last visible 24, 25 < 25 fails
			// and nothing is sent. All three scroll states run this check, and none of the loading
			// flags is consulted here.
			int count=totalCount;
			int listViewItemSize=records.size();
			int lastPosition=view.getLastVisiblePosition();
			if((lastPosition+1)<count&&lastPosition!=count&&(lastPosition+1)%10==0&&lastPosition==listViewItemSize-1){
				int currentPage=lastPosition/10+1;
				Message.obtain(uiHandler,14,
						currentPage+1,0).sendToTarget();
			}
			break;
		}
	}

	/**
	 * Required by OnScrollListener; paging is driven only by scroll-state changes.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public final void resetPlayView() {
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public final TextView getPlayStatusView() {
		return listAdapter.getPlayingTimeTv();
	}
}
