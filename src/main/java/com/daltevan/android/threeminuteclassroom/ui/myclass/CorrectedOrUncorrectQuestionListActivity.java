/*
 * Shows a paged list of ErrorQuestionEnhancementRecord items for the subject id passed in the
 * intent, ten per page. initContent builds the views, starts a background HandlerThread with a
 * loader handler on its looper, then sends a page-1 load message to the UI handler. Tapping the
 * no-data view, or scrolling to the end of a full loaded page, sends the same message with a page
 * number. Helper classes read and change the activity's private state through the static
 * accessors, so the loading flags, current record and views are shared with them. Results from
 * request 10 remove or replace the current record in the loaded list and refresh the adapter.
 */
package com.daltevan.android.threeminuteclassroom.ui.myclass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.common.model.PageList;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;

import java.util.ArrayList;
import java.util.List;

import unnamed.CorrectedListLoaderHandler;
import unnamed.CorrectedListMessageHandler;
import unnamed.NoExplainHintUpdater;
import unnamed.CorrectedRecordClickListener;
import unnamed.StringUtils;
import unnamed.DisplayTextUtil;
import unnamed.CorrectedQuestionAdapter;
import unnamed.RecordClickCallback;
import unnamed.ErrorQuestionManager;

/**
 * 订正和待订正列表
 */
public class CorrectedOrUncorrectQuestionListActivity extends SoundPlayBaseAct implements
        View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Message what code for a list load; every send in this class puts the page number, starting
	 * at 1, in arg1.
	 */
	private static final int TASK_LOAD_LIST = 14;
	/**
	 * Page size used by the scroll check: a further page is asked for when the last visible row
	 * ends a block of ten.
	 */
	private static final int SIZE_PER_PAGE = 10;

	private LinearLayout backLayer;
	private ListView listView;
	private TextView titleTextView;
	private TextView noDataView;

	private boolean loading = false;
	private boolean refreshing = false;
	private int pendingPosition = -1;
	private int currentCount = 0;
	private String searchKey = "";
	private long questionId;
	/**
	 * Record the user last acted on, set through setCurrentRecord; onActivityResult uses it to
	 * find the row to remove or replace.
	 */
	private ErrorQuestionEnhancementRecord currentRecord;

	public PageList<ErrorQuestionEnhancementRecord> pageList = null;
	private boolean hasMore = false;
	private String name;
	private int subjectId = 0;
	/**
	 * Expected total of records, compared with the last visible position to decide whether pages
	 * remain; records holds only the rows loaded so far.
	 */
	public int totalCount = 0;
	public List<ErrorQuestionEnhancementRecord> records = new ArrayList<ErrorQuestionEnhancementRecord>();
	public CorrectedQuestionAdapter adapter;

	private RelativeLayout unuploadNumLayout;
	private TextView unuploadNumTextView;
	private long startTime2;

	private ErrorQuestionManager questionManager;
	public CorrectedListLoaderHandler taskHandler;
	/**
	 * Starts at 1 and grows by one per delete, so in the scroll check the page-end test moves one
	 * row earlier for each removed row.
	 */
	private int pageIndex = 1;

	/**
	 * Background thread whose looper runs taskHandler; started in initContent and quit in
	 * onDestroy.
	 */
	protected HandlerThread taskThread = new HandlerThread("task_thread");

	private RecordClickCallback recordClickCallback = new CorrectedRecordClickListener(this);
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new CorrectedListMessageHandler(this);
	public Runnable reloadTask = new NoExplainHintUpdater(this);

	// Accessors used by the helper classes in another package
	public static long setStartTime2(CorrectedOrUncorrectQuestionListActivity activity, long value) {
		activity.startTime2 = value;
		return value;
	}

	public static ErrorQuestionEnhancementRecord getCurrentRecord(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.currentRecord;
	}

	/**
	 * Returns the value it stores, like the other setters, so a caller can use the assignment
	 * inline.
	 */
	public static ErrorQuestionEnhancementRecord setCurrentRecord(CorrectedOrUncorrectQuestionListActivity activity,
			ErrorQuestionEnhancementRecord record) {
		activity.currentRecord = record;
		return record;
	}

	public static boolean setRefreshing(CorrectedOrUncorrectQuestionListActivity activity, boolean value) {
		activity.refreshing = value;
		return value;
	}

	public static boolean hasMore(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.hasMore;
	}

	public static boolean setLoading(CorrectedOrUncorrectQuestionListActivity activity, boolean value) {
		activity.loading = value;
		return value;
	}

	public static int getSubjectId(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.subjectId;
	}

	public static int getCurrentCount(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.currentCount;
	}

	public static int getPendingPosition(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.pendingPosition;
	}

	public static String getSearchKey(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.searchKey;
	}

	public static long getQuestionId(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.questionId;
	}

	public static long getStartTime2(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.startTime2;
	}

	public static ErrorQuestionManager getQuestionManager(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.questionManager;
	}

	public static Handler getUiHandler(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.uiHandler;
	}

	public static boolean isLoading(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.loading;
	}

	public static TextView getNoDataView(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.noDataView;
	}

	public static ListView getListView(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.listView;
	}

	public static CorrectedQuestionAdapter getAdapter(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.adapter;
	}

	public static boolean isRefreshing(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.refreshing;
	}

	public static RelativeLayout getUnuploadNumLayout(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.unuploadNumLayout;
	}

	public static TextView getUnuploadNumTextView(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.unuploadNumTextView;
	}

	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.myclass_no_explain);
		questionManager = ErrorQuestionManager.getInstance();
		// Falls back to 0 when the intent carries no subject id.
		subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);

		backLayer = (LinearLayout) findViewById(R.id.title_back_layer);
		backLayer.setVisibility(View.VISIBLE);
		backLayer.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.title_left_textview);
		titleTextView.setVisibility(View.VISIBLE);

		unuploadNumLayout = (RelativeLayout) findViewById(R.id.unupload_list_num_rl);
		unuploadNumTextView = (TextView) findViewById(R.id.unupload_list_num_tv);
		// Uses name with the teacher suffix when it is non-empty, otherwise the default title
		// string.
		if (!StringUtils.isEmpty(name)) {
			titleTextView.setText(DisplayTextUtil.appendTeacherSuffix(this, name));
		} else {
			titleTextView.setText(R.string.noexplain_name);
		}

		noDataView = (TextView) findViewById(R.id.uncorrect_no_data_view);
		noDataView.setText(R.string.promote_no_correct_message);
		noDataView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.corrected_or_uncorrect_listview);
		adapter = new CorrectedQuestionAdapter(this, records, recordClickCallback, this);
		listView.setAdapter(adapter);
		// Keeps focusable views inside rows from taking focus away from the list.
		listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		listView.setOnScrollListener(this);

		// The thread must be started before getLooper, which returns null for a thread that is not
		// running.
		taskThread.start();
		taskHandler = new CorrectedListLoaderHandler(this, taskThread.getLooper());

		// Page 1 goes in arg1; the message is dispatched on the main thread by uiHandler.
		Message.obtain(uiHandler, TASK_LOAD_LIST, 1, 0).sendToTarget();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.uncorrect_no_data_view:
			// Retries the first page from the empty-state view.
			Message.obtain(uiHandler, TASK_LOAD_LIST, 1, 0).sendToTarget();
			break;
		case R.id.title_back_layer:
			onBackPressed();
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results of request 10 change the list; anything else goes straight to
		// the base class.
		if (Activity.RESULT_OK == resultCode) {
			if (10 == requestCode) {
				// 刷新页面
				String cause = data.getStringExtra("pic_question_handle_completed");
				if ("pic_question_delete_completed".equals(cause)) {
					// The row is dropped locally rather than reloaded: the total shrinks by one
					// and pageIndex shifts the scroll check to match.
					totalCount--;
					pageIndex++;
					records.remove(currentRecord);
					adapter.setRecords(records);
					adapter.notifyDataSetChanged();
					// Runs reloadTask through post after the adapter has the shortened list.
					post(reloadTask);
				} else if ("pic_question_edit_completed".equals(cause)) {
					ErrorQuestionEnhancementRecord newRecord = data
							.getParcelableExtra("error_question_record");
					if (newRecord != null) {
						// 替换
						int index = records.indexOf(currentRecord);
						records.set(index, newRecord);
						adapter.setRecords(records);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// Example: total 25, 10 loaded, last visible 9: 10 < 25 and (9+1) % 10 == 0, so page 2
			// is requested. After one delete, pageIndex is 2 and 9 rows are loaded; last visible 8
			// passes through (2+8) % 10 == 0.
			int total = totalCount;
			int current = records.size();
			int lastVisiblePositon = view.getLastVisiblePosition();
			if (lastVisiblePositon + 1 < total && lastVisiblePositon != total
					&& ((lastVisiblePositon + 1) % SIZE_PER_PAGE == 0 || (pageIndex + lastVisiblePositon)
							% SIZE_PER_PAGE == 0)) {
				// Page after the block holding the last visible row: position 9 gives 9/10+2 = 2,
				// position 19 gives 3.
				int page = lastVisiblePositon / SIZE_PER_PAGE + 2;
				// Only asks when the last visible row is the last loaded row, so a page already in
				// records is not fetched again.
				if (lastVisiblePositon == current - 1) {
					Message msg = Message.obtain(uiHandler, TASK_LOAD_LIST, page, 0);
					msg.sendToTarget();
				}
			}
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	protected void onDestroy() {
		// Stops the loader looper so the background thread does not outlive the activity.
		taskThread.quit();
		super.onDestroy();
	}

	@Override
	public final void resetPlayView() {
		// Redraws the rows so the base class's play state is shown again.
		adapter.notifyDataSetChanged();

	}

	@Override
	public final TextView getPlayStatusView() {
		// The status view comes from the adapter, which owns the row showing playback.
		return adapter.getTextView();
	}
}
