/*
 * Shows the user's subjects with their error-question counts, plus a bar for questions still
 * waiting to upload. initContent binds every view, registers a connectivity receiver and starts a
 * SubjectDataLoadThread. Helper classes outside this class then read and change the activity's
 * private state through the static accessors at the end, each of which takes the activity as its
 * first argument. The upload path runs through startSync, which hands the failed tasks to an
 * ErrorUploadTask. Then finishUpload records whether failures remain, and afterUploadSuccess hides
 * the upload area and reloads both lists. The unuploaded count comes from the queue size or from
 * the wait-upload screen's result, and dismissRunnable is what redraws the bar from it.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import java.util.ArrayList;
import java.util.List;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.model.SubjectInformation;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import unnamed.ClassroomDbHelper;
import unnamed.ErrorQuestionManager;
import unnamed.ErrorQuestionResultCallback;
import unnamed.ErrorUploadTask;
import unnamed.NetworkErrorRunnable;
import unnamed.QuestionListLoadTask;
import unnamed.RemoteApiService;
import unnamed.SubjectDataLoadThread;
import unnamed.SubjectListAdapter;
import unnamed.SubjectListHandler;
import unnamed.SubjectListReceiver;
import unnamed.SubjectListRefreshRunnable;
import unnamed.TaskQueueManager;
import unnamed.UploadBarUpdater;

/**
 * The mistake book: the user's subjects with their error-question counts, and the bar of
 * questions still waiting for upload. A subject opens its conquered / unconquered list.
 */
public class ErrorSubjectListActivity extends CheckUserLoginStatusAct implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Request code for WaitUploadAct; onActivityResult only takes a returned count when the
	 * request code equals this value.
	 */
	private static final int REQUEST_WAIT_UPLOAD = 1;

	private SubjectListAdapter adapter;
	private ListView subjectListView;
	/**
	 * Raw list, set and read only through setSubjectList and getSubjectList; nothing else in this
	 * class touches it.
	 */
	private List subjectList;
	private ArrayList<QuestionTask> questionList = new ArrayList<QuestionTask>();
	/**
	 * Tasks whose upload failed. startSync drains it, and finishUpload turns its emptiness into
	 * pendingSync.
	 */
	private ArrayList<QuestionTask> failedTasks = new ArrayList<QuestionTask>();
	private Handler handler;
	private SharedPreferences preferences;
	private TaskQueueManager queueManager;
	private BroadcastReceiver connectivityReceiver;
	private ErrorQuestionResultCallback uploadListener;
	private String subjectKey;
	/**
	 * Number of questions still waiting. refreshBadge sets it from the queue,
	 * loadSubjectsFromServer sets it to 0, and the wait-upload screen's result can also set it.
	 */
	private int unuploadCount;
	/**
	 * Only setLoaded writes this and only isBarExpanded reads it.
	 */
	private boolean loaded;
	private boolean showingBar;
	/**
	 * onDestroy sets this true and resetProgress sets it back to false; other classes read it
	 * through isCancelled.
	 */
	private boolean cancelled;
	/**
	 * True after an upload finishes with failures left; startSync clears it.
	 */
	private boolean pendingSync;
	/**
	 * True until the first shouldShowLoading call, which consumes it.
	 */
	private boolean firstLoad = true;

	private View loadingView;
	private View retryButton;
	private TextView errorText;
	private View errorLayout;
	private View uploadBar;
	private View uploadBarContent;
	private ImageView uploadIcon;
	private TextView uploadText;
	private View uploadLayout;
	private View uploadTitle;
	private View uploadProgressView;
	private ProgressBar uploadProgressBar;
	private ProgressBar secondaryBar;
	private TextView statusSummary;
	private TextView statusText;
	private TextView uploadingText;
	private TextView completeText;
	private View tipView;
	private View firstHint;
	private View secondHint;
	private View thirdHint;

	/** Refreshes the upload bar from the unuploaded count. */
	public Runnable dismissRunnable = new UploadBarUpdater(this);
	/** Shows the subjects that the server sent. */
	public Runnable updateRunnable = new SubjectListRefreshRunnable(this);
	/** Shows the server-problem state with the retry button. */
	public Runnable emptyRunnable = new NetworkErrorRunnable(this);

	/**
	 * All fields are assigned before the receiver is registered and the load thread starts, so
	 * anything they reach through the accessors is already in place.
	 */
	@Override
	public void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.error_subject_list_layout);
		findViewById(R.id.title_back_layer).setOnClickListener(this);
		subjectListView = (ListView) findViewById(R.id.error_subject_list_lv);
		loadingView = findViewById(R.id.error_subject_loading_tv);
		retryButton = findViewById(R.id.error_subject_retry_btn);
		errorText = (TextView) findViewById(R.id.error_subject_error_tv);
		errorLayout = findViewById(R.id.error_subject_error_ll);
		uploadBar = findViewById(R.id.unupload_list_num_rl);
		uploadBarContent = findViewById(R.id.error_subject_list_animation_ll);
		uploadIcon = (ImageView) findViewById(R.id.upload_img);
		uploadText = (TextView) findViewById(R.id.unupload_list_num_tv);
		uploadLayout = findViewById(R.id.error_subject_upload_ll);
		uploadTitle = findViewById(R.id.error_subject_upload_title_tv);
		uploadProgressView = findViewById(R.id.error_subject_upload_progress_ll);
		uploadProgressBar = (ProgressBar) findViewById(R.id.error_subject_upload_pb);
		secondaryBar = (ProgressBar) findViewById(R.id.error_subject_upload_second_pb);
		statusSummary = (TextView) findViewById(R.id.error_subject_upload_summary_tv);
		statusText = (TextView) findViewById(R.id.error_subject_upload_status_tv);
		uploadingText = (TextView) findViewById(R.id.error_subject_uploading_tv);
		completeText = (TextView) findViewById(R.id.error_subject_upload_complete_tv);
		tipView = findViewById(R.id.error_subject_upload_tip_tv);
		firstHint = findViewById(R.id.error_subject_upload_hint1_tv);
		secondHint = findViewById(R.id.error_subject_upload_hint2_tv);
		thirdHint = findViewById(R.id.error_subject_upload_hint3_tv);
		retryButton.setOnClickListener(this);
		uploadBar.setOnClickListener(this);

		adapter = new SubjectListAdapter();
		subjectListView.setAdapter(adapter);
		subjectListView.setOnItemClickListener(this);
		handler = new SubjectListHandler(this);
		// A private preferences file; helpers read it through getPreferences.
		preferences = getSharedPreferences("error_subject_list", Context.MODE_PRIVATE);
		queueManager = TaskQueueManager.getInstance(this);
		uploadListener = new ErrorQuestionResultCallback(this);
		// Registers uploadListener with the shared queue manager under the key 1.
		queueManager.setListener(1, uploadListener);
		// Null when the starting intent carries no "associate_id" extra.
		subjectKey = getIntent().getStringExtra("associate_id");

		connectivityReceiver = new SubjectListReceiver(this);
		// Registered for the connectivity-change broadcast; onDestroy is the only place that
		// unregisters it.
		registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		new SubjectDataLoadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_back_layer) {
			onBackPressed();
		} else if (id == R.id.error_subject_retry_btn) {
			// Retry hides the retry button and error text and shows the loading view before a
			// fresh load thread starts.
			retryButton.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			errorText.setVisibility(View.GONE);
			new SubjectDataLoadThread(this).start();
		} else if (id == R.id.unupload_list_num_rl) {
			// Opened for a result so that the count the user leaves there can update the bar here.
			startActivityForResult(new Intent(this, WaitUploadAct.class), REQUEST_WAIT_UPLOAD);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item is cast to SubjectInformation, and its id travels under
		// "KEY_SUBJECT_ID", the same key PracticeAnswerAct reads.
		SubjectInformation subject = (SubjectInformation) adapter.getItem(position);
		Intent intent = new Intent(this, ConqueredOrUnconqueredErrorRecordListActivity.class);
		intent.putExtra("KEY_SUBJECT_ID", subject.getSubjectId());
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without result data the count is left alone. When the extra is missing, the current
		// count is its own default, so a count of 4 stays 4.
		if (requestCode == REQUEST_WAIT_UPLOAD && data != null) {
			unuploadCount = data.getIntExtra("unupload_question_count", unuploadCount);
			// Posting dismissRunnable redraws the upload bar from the count just stored.
			post(dismissRunnable);
		}
	}

	@Override
	protected void onDestroy() {
		// The cancelled flag is raised before the receiver is unregistered and the activity is
		// torn down.
		cancelled = true;
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Static accessors for classes outside this one; most just return a private field of the
	 * activity passed in.
	 */
	public static SubjectListAdapter getAdapter(ErrorSubjectListActivity a) { return a.adapter; }
	public static List getSubjectList(ErrorSubjectListActivity a) { return a.subjectList; }
	public static void setSubjectList(ErrorSubjectListActivity a, List list) { a.subjectList = list; }
	public static ArrayList<QuestionTask> getQuestionList(ErrorSubjectListActivity a) { return a.questionList; }
	public static ArrayList<QuestionTask> getFailedTasks(ErrorSubjectListActivity a) { return a.failedTasks; }
	/**
	 * Ignores its argument and returns the shared default helper; getSubjectApi, getUploader and
	 * getUserId likewise ignore the activity and go to singletons.
	 */
	public static ClassroomDbHelper getResultStore(ErrorSubjectListActivity a) { return ClassroomDbHelper.getDefault(); }
	public static TaskQueueManager getLocalStore(ErrorSubjectListActivity a) { return a.queueManager; }
	public static ErrorQuestionManager getSubjectApi(ErrorSubjectListActivity a) { return ErrorQuestionManager.getInstance(); }
	public static RemoteApiService getUploader(ErrorSubjectListActivity a) { return RemoteApiService.getInstance(); }
	public static Handler getHandler(ErrorSubjectListActivity a) { return a.handler; }
	public static SharedPreferences getPreferences(ErrorSubjectListActivity a) { return a.preferences; }
	public static long getUserId(ErrorSubjectListActivity a) { return LosApp.getInstance().getUser().getUserId(); }
	/** The user whose study step picks the subjects shown (step 2: the elementary ones). */
	public static User getFilterState(ErrorSubjectListActivity a) { return LosApp.getInstance().getUser(); }
	public static String getSubjectKey(ErrorSubjectListActivity a) { return a.subjectKey; }
	public static int getUnuploadCount(ErrorSubjectListActivity a) { return a.unuploadCount; }
	public static void setUnuploadCount(ErrorSubjectListActivity a, int count) { a.unuploadCount = count; }
	/**
	 * Both of these return the activity that was passed in.
	 */
	public static ErrorSubjectListActivity getParentActivity(ErrorSubjectListActivity a) { return a; }
	public static ErrorSubjectListActivity getUploadActivity(ErrorSubjectListActivity a) { return a; }
	public static void setLoaded(ErrorSubjectListActivity a, boolean value) { a.loaded = value; }
	public static void setShowingBar(ErrorSubjectListActivity a, boolean value) { a.showingBar = value; }
	/** The bar slides in when the count became known after the list loaded. */
	public static boolean isBarExpanded(ErrorSubjectListActivity a) { return a.loaded; }
	public static boolean isBarVisible(ErrorSubjectListActivity a) { return a.showingBar; }
	public static boolean isCancelled(ErrorSubjectListActivity a) { return a.cancelled; }
	public static boolean isPendingSync(ErrorSubjectListActivity a) { return a.pendingSync; }
	/** The unuploaded count comes from the upload queue whenever it exists. */
	public static boolean useLocalCache(ErrorSubjectListActivity a) { return a.queueManager != null; }
	/**
	 * Returns true on the first call only and clears the flag as it reads it, so the first call
	 * gives true and every later call gives false.
	 */
	public static boolean shouldShowLoading(ErrorSubjectListActivity a) {
		boolean first = a.firstLoad;
		a.firstLoad = false;
		return first;
	}

	/** Without an upload queue nothing waits locally: the count is 0. */
	public static void loadSubjectsFromServer(ErrorSubjectListActivity a) {
		a.unuploadCount = 0;
	}

	/** Recounts what still waits in the upload queue. */
	public static void refreshBadge(ErrorSubjectListActivity a) {
		// A queue size of -1 is shown as 0, so a size of 3 gives a count of 3 and -1 gives 0.
		int count = a.queueManager.getDefaultQueueSize();
		a.unuploadCount = count == -1 ? 0 : count;
	}

	/** Uploads the questions that failed before, one after the other. */
	public static void startSync(ErrorSubjectListActivity a) {
		// The failed list is copied and then cleared, so the upload task works on its own snapshot
		// while new failures gather in the emptied field. When nothing had failed, no task starts
		// and pendingSync stays false.
		a.pendingSync = false;
		ArrayList<QuestionTask> tasks = new ArrayList<QuestionTask>(a.failedTasks);
		a.failedTasks.clear();
		if (!tasks.isEmpty()) {
			new ErrorUploadTask(a, tasks).execute();
		}
	}

	public static void resetProgress(ErrorSubjectListActivity a) {
		// Zeroes the main bar's progress and the second bar's secondary progress, and clears the
		// cancelled flag for the next run.
		a.cancelled = false;
		a.uploadProgressBar.setProgress(0);
		a.secondaryBar.setSecondaryProgress(0);
	}

	public static void finishUpload(ErrorSubjectListActivity a) {
		// With two failed tasks left, pendingSync becomes true; with none, it becomes false.
		// Either way the progress area is hidden.
		a.pendingSync = !a.failedTasks.isEmpty();
		a.uploadProgressView.setVisibility(View.GONE);
	}

	public static void afterUploadSuccess(ErrorSubjectListActivity a) {
		a.uploadLayout.setVisibility(View.GONE);
		// Reloads both the question list and the subject data after the upload area is hidden.
		new QuestionListLoadTask(a).execute();
		new SubjectDataLoadThread(a).start();
	}

	public static View getLoadingView(ErrorSubjectListActivity a) { return a.loadingView; }
	public static View getRetryButton(ErrorSubjectListActivity a) { return a.retryButton; }
	public static TextView getErrorText(ErrorSubjectListActivity a) { return a.errorText; }
	public static View getErrorLayout(ErrorSubjectListActivity a) { return a.errorLayout; }
	public static View getUploadBar(ErrorSubjectListActivity a) { return a.uploadBar; }
	public static View getUploadBarContent(ErrorSubjectListActivity a) { return a.uploadBarContent; }
	public static ImageView getUploadIcon(ErrorSubjectListActivity a) { return a.uploadIcon; }
	public static TextView getUploadText(ErrorSubjectListActivity a) { return a.uploadText; }
	public static View getUploadLayout(ErrorSubjectListActivity a) { return a.uploadLayout; }
	public static View getUploadTitle(ErrorSubjectListActivity a) { return a.uploadTitle; }
	public static View getUploadProgressView(ErrorSubjectListActivity a) { return a.uploadProgressView; }
	public static ProgressBar getUploadProgressBar(ErrorSubjectListActivity a) { return a.uploadProgressBar; }
	/**
	 * Returns the same bar as getUploadProgressBar.
	 */
	public static ProgressBar getProgressBar(ErrorSubjectListActivity a) { return a.uploadProgressBar; }
	public static ProgressBar getSecondaryBar(ErrorSubjectListActivity a) { return a.secondaryBar; }
	public static TextView getStatusSummary(ErrorSubjectListActivity a) { return a.statusSummary; }
	public static TextView getStatusText(ErrorSubjectListActivity a) { return a.statusText; }
	public static TextView getUploadingText(ErrorSubjectListActivity a) { return a.uploadingText; }
	public static TextView getCompleteText(ErrorSubjectListActivity a) { return a.completeText; }
	public static View getTipView(ErrorSubjectListActivity a) { return a.tipView; }
	public static View getFirstHint(ErrorSubjectListActivity a) { return a.firstHint; }
	public static View getSecondHint(ErrorSubjectListActivity a) { return a.secondHint; }
	public static View getThirdHint(ErrorSubjectListActivity a) { return a.thirdHint; }
}
