/*
 * Lists error-question enhancement records in pages of ten, either the corrected or the
 * uncorrected set, filtered by subject, wrong type, capture type, knowledge point, time dimension,
 * teacher and push-review values taken from the intent. Loading is driven by messages:
 * initContent, a tap on the empty-data view and scrolling to the end of the loaded rows each post
 * message 14 to handler, with the page number in arg1. worker is bound to the looper of the
 * background handlerThread. Those handler and listener classes read and change this screen's state
 * through the static accessors. records is shared with the adapter, and it is also edited here
 * when a record screen reports a delete or an edit.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;

import java.util.ArrayList;
import java.util.List;

import unnamed.CorrectedQuestionAdapter;
import unnamed.ErrorListLoadHandler;
import unnamed.ErrorListMessageHandler;
import unnamed.ErrorQuestionManager;
import unnamed.RecordClickCallback;
import unnamed.RecordClickListener;
import unnamed.StringUtils;

/**
 * 订正后类别页面已经订正题目列表页和未订正题目列表页
 * 
 */
public class CorrectedOrUncorrectQuestionListActivity extends SoundPlayBaseAct implements OnClickListener, OnScrollListener {
	private LinearLayout backLayer;
	private TextView noDataView;
	private TextView titleView;
	private ListView listView;
	private CorrectedQuestionAdapter adapter;
	/**
	 * Neither flag is changed inside this class; helpers set them through setLoading and
	 * setRefreshing.
	 */
	private boolean isLoading = false;
	private boolean isRefreshing = false;
	private boolean isCorrected = false;
	/**
	 * Total number of records for the query. The scroll check requests a page only while the last
	 * visible row is short of this total, and a delete lowers it by one.
	 */
	public int totalCount = 0;
	public List<ErrorQuestionEnhancementRecord> records = new ArrayList<ErrorQuestionEnhancementRecord>();
	/**
	 * Record the user last opened, set from outside through setCurrentRecord; onActivityResult
	 * removes or replaces this object in records.
	 */
	private ErrorQuestionEnhancementRecord currentRecord;
	private int wrongType;
	private int captureType;
	private int titleType;
	private int subjectId;
	/**
	 * The empty default is overwritten in initContent by getStringExtra, which yields null when
	 * the extra is absent.
	 */
	private String correctTimeDimension = "";
	private long recordId;
	private long teacherId;
	/**
	 * Starts at 1 and grows by one for each deleted record, so the modulo test in
	 * onScrollStateChanged still hits a page boundary after rows are removed.
	 */
	private int pageOffset = 1;
	private ErrorQuestionManager dataManager;

	private RecordClickCallback recordClickCallback = new RecordClickListener(this);
	private boolean pushReview;
	private String knowledgeId;
	private String knowledgeName;
	private int pushReviewType = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new ErrorListMessageHandler(this);

	public ErrorListLoadHandler worker;
	/**
	 * Started in initContent before worker is built on its looper, and quit in onDestroy.
	 */
	protected HandlerThread handlerThread = new HandlerThread("task_thread");


	// Static accessors for the handler and listener classes (ErrorListLoadHandler, ErrorListMessageHandler, RecordClickListener).
	public static boolean isLoading(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.isLoading;
	}

	public static boolean isRefreshing(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.isRefreshing;
	}

	public static boolean isCorrected(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.isCorrected;
	}

	public static ErrorQuestionEnhancementRecord getCurrentRecord(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.currentRecord;
	}

	public static int getWrongType(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.wrongType;
	}

	public static int getCaptureType(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.captureType;
	}

	public static int getTitleType(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.titleType;
	}

	public static int getSubjectId(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.subjectId;
	}

	public static String getCorrectTimeDimension(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.correctTimeDimension;
	}

	public static long getRecordId(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.recordId;
	}

	public static long getTeacherId(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.teacherId;
	}

	public static ErrorQuestionManager getDataManager(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.dataManager;
	}

	public static String getKnowledgeId(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.knowledgeId;
	}

	public static int getPushReviewType(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.pushReviewType;
	}

	public static Handler getHandler(CorrectedOrUncorrectQuestionListActivity activity) {
		return activity.handler;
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

	public static void setLoading(CorrectedOrUncorrectQuestionListActivity activity, boolean value) {
		activity.isLoading = value;
	}

	public static void setRefreshing(CorrectedOrUncorrectQuestionListActivity activity, boolean value) {
		activity.isRefreshing = value;
	}

	public static void setCurrentRecord(CorrectedOrUncorrectQuestionListActivity activity, ErrorQuestionEnhancementRecord value) {
		activity.currentRecord = value;
	}

	public static void setRecordId(CorrectedOrUncorrectQuestionListActivity activity, long value) {
		activity.recordId = value;
	}

	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.corrected_or_uncorrect_question_list_layout);
		dataManager = ErrorQuestionManager.getInstance();
		Intent intent = getIntent();
		pushReviewType = intent.getIntExtra("push_review_type", 0);
		// Any nonzero push_review_type turns on push-review mode; within this class pushReview
		// only affects the title.
		pushReview = pushReviewType != 0;

		subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
		isCorrected = intent.getBooleanExtra("is_corrected", false);
		wrongType = intent.getIntExtra("wrong_type", 4);
		captureType = intent.getIntExtra("capture_type", -1);
		titleType = intent.getIntExtra("title_type", -1);
		knowledgeId = intent.getStringExtra("error_question_knowledge_id");
		knowledgeName = intent.getStringExtra("error_question_knowledge_name");
		correctTimeDimension = intent.getStringExtra("correct_time_dimension");
		String teacherName = intent.getStringExtra("teacher_name");
		teacherId = intent.getLongExtra("teacher_id", 0);

		backLayer = (LinearLayout) findViewById(R.id.title_back_layer);
		backLayer.setVisibility(View.VISIBLE);
		backLayer.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_left_textview);
		titleView.setVisibility(View.VISIBLE);
		// Title precedence: a nonempty knowledge id shows the knowledge name; otherwise
		// push-review mode shows the review title; otherwise the corrected flag picks between the
		// conquered and unconquered strings.
		if (!StringUtils.isEmpty(knowledgeId)) {
			titleView.setText(knowledgeName);
		} else if (pushReview) {
			titleView.setText(R.string.error_question_review);
		} else if (isCorrected) {
			titleView.setText(R.string.error_question_conquered);
		} else {
			titleView.setText(R.string.error_question_unconquered);
		}

		noDataView = (TextView) findViewById(R.id.corrected_or_uncorrect_no_data_view);
		noDataView.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.corrected_or_uncorrect_listview);
		adapter = new CorrectedQuestionAdapter(this, records, recordClickCallback, this);

		// A nonzero teacher id makes the adapter hide its answer icons.
		if (teacherId != 0) {
			adapter.hideAnswerIcons();
		}
		listView.setAdapter(adapter);
		// Keeps focusable widgets inside rows from taking focus, so focus stays with the rows
		// themselves.
		listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		listView.setOnScrollListener(this);

		// The thread must be running before getLooper is called, because getLooper returns null
		// for a thread that has not started.
		handlerThread.start();
		worker = new ErrorListLoadHandler(this, handlerThread.getLooper());

		// Requests the first page. The four-argument obtain unboxes the Integer into arg1, so the
		// page number travels in arg1 and arg2 is 0.
		android.os.Message msg = android.os.Message.obtain(handler, 14, Integer.valueOf(1), 0);
		msg.sendToTarget();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_layer:
			onBackPressed();
			break;
		case R.id.corrected_or_uncorrect_no_data_view:
			// Tapping the empty-data view retries the first page with the same message.
			android.os.Message msg = android.os.Message.obtain(handler, 14, Integer.valueOf(1), 0);
			msg.sendToTarget();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results for request code 10 are handled; the
		// pic_question_handle_completed extra says whether the opened record was deleted or
		// edited.
		if (Activity.RESULT_OK == resultCode && 10 == requestCode) {
			String handleImagePicResult = data.getStringExtra("pic_question_handle_completed");
			if ("pic_question_delete_completed".equals(handleImagePicResult)) {
				// A delete lowers the total and advances pageOffset, so the paging arithmetic
				// matches the shorter list, and then the record leaves the adapter.
				totalCount--;
				pageOffset++;
				records.remove(currentRecord);
				adapter.setRecords(records);
				adapter.notifyDataSetChanged();
			} else if ("pic_question_edit_completed".equals(handleImagePicResult)) {
				ErrorQuestionEnhancementRecord afterEditRecord = data.getParcelableExtra("error_question_record");
				if (afterEditRecord != null) {
					// An edit puts the returned record into the same position; if currentRecord is
					// no longer in the list, indexOf gives -1 and nothing changes.
					int index = records.indexOf(currentRecord);
					if (index != -1) {
						records.set(index, afterEditRecord);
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
		// 滑动页面
		switch (scrollState) {
		// All three scroll states run the same check, so it repeats on every state change.
		case OnScrollListener.SCROLL_STATE_IDLE:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case OnScrollListener.SCROLL_STATE_FLING:
			int total = totalCount;
			int current = records.size();
			int lastVisible = view.getLastVisiblePosition();

			// notify load next page
			if ((lastVisible + 1 < total) && (lastVisible != total)) {
				// A page is requested only when the last loaded row is visible and sits on a page
				// boundary, either by raw position or shifted by pageOffset. Example: with 10 rows
				// loaded, a total of 25 and one record deleted, there are 9 rows, pageOffset is 2
				// and lastVisible is 8. Here (8+1)%10 fails, but (2+8)%10 is 0 and 8 equals 9-1,
				// so page 8/10+2 = 2 is posted. With no deletions, lastVisible 9 also gives page
				// 2.
				if (((lastVisible + 1) % 10 == 0 || (pageOffset + lastVisible) % 10 == 0) && lastVisible == current - 1) {
					int page = lastVisible / 10 + 2;
					android.os.Message msg = android.os.Message.obtain(handler, 14, Integer.valueOf(page), 0);
					msg.sendToTarget();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	protected void onDestroy() {
		// Stops the background looper; messages still queued for worker are not handled after
		// this.
		handlerThread.quit();
		super.onDestroy();
	}

	@Override
	public final void resetPlayView() {
		// Playback reset is done by redrawing the list rows through the adapter.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final TextView getPlayStatusView() {
		return adapter.getTextView();
	}
}
