/*
 * Lists the question tasks that have not been uploaded yet and lets the user select several of
 * them to delete or upload. Loading, deleting and uploading are handed to TaskListLoadTask,
 * TaskDeleteTask and TaskUploadTask, and TaskListHandler is built with this activity. The many
 * static accessors give these helpers the private task list, database helper, API service, adapter
 * and the inherited progress-dialog views. The two title buttons switch between delete mode and
 * upload mode; either mode shows the bottom bar and puts the adapter into select mode, and the
 * bottom action then deletes or uploads the selection. Back handling first leaves a mode, then
 * opens the error subject list or the record screen depending on an intent extra.
 */
package com.daltevan.android.threeminuteclassroom.ui.recorderrors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.app.AlertDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

import java.util.ArrayList;

import unnamed.TaskListLoadTask;
import unnamed.TaskListHandler;
import unnamed.TaskDeleteTask;
import unnamed.TaskUploadTask;
import unnamed.AppLog;
import unnamed.ToastUtils;
import unnamed.TaskListAdapter;
import unnamed.ClassroomDbHelper;
import unnamed.RemoteApiService;

public class TaskListAct extends SoundPlayBaseAct implements View.OnClickListener {

	private LinearLayout titleBackLayer;
	private TextView titleLeftTextView, uploadText, deleteText;
	private ListView listView;
	private TaskListAdapter adapter;
	private ImageButton uploadButton, trashButton;
	private View dataNullView;

	private LinearLayout selectAllLayout, deleteOrSubmitLayout, bottomBtnLayer;
	private ClassroomDbHelper dbHelper;
	private RemoteApiService apiService;
	/**
	 * The title-button handlers keep isDeleteMode and isUploadMode from both being true.
	 * isUploading is set by a cancel and read through isUploadCanceled. isUploadingErrors stops a
	 * second upload or retry from starting while one is marked as running.
	 */
	private boolean isDeleteMode, isUploadMode, hasSelection = false,
			isUploading = false, isUploadingErrors = false;
	private ArrayList<QuestionTask> tasks = new ArrayList<QuestionTask>();
	private ArrayList<QuestionTask> pendingTasks;
	private Context context;
	/**
	 * activityName is compared with this value to choose where back navigation goes.
	 */
	private String defaultActivityName = "defaultactivity";
	private String activityName = null;

	@SuppressLint("HandlerLeak")
	public Handler handler = new TaskListHandler(this);

	private TaskUploadTask uploadTask;

	public static ArrayList<QuestionTask> getTaskList(TaskListAct activity) {
		return activity.tasks;
	}

	public static ClassroomDbHelper getTaskStore(TaskListAct activity) {
		return activity.dbHelper;
	}

	public static RemoteApiService getUploader(TaskListAct activity) {
		return activity.apiService;
	}

	public static TaskListAdapter getAdapter(TaskListAct activity) {
		return activity.adapter;
	}

	public static Context getAppContext(TaskListAct activity) {
		return activity.context;
	}

	public static View getEmptyView(TaskListAct activity) {
		return activity.dataNullView;
	}

	public static ListView getTaskListView(TaskListAct activity) {
		return activity.listView;
	}

	/** The title buttons that switch to delete or upload mode. */
	public static View getOperationLayout(TaskListAct activity) {
		return (View) activity.uploadButton.getParent();
	}

	public static void resetSelection(TaskListAct activity) {
		activity.adapter.clearSelection();
	}

	public static void refreshButtons(TaskListAct activity) {
		// hideBottomBar also clears the adapter selection and resets the select-all label.
		activity.hideBottomBar();
		activity.isDeleteMode = false;
		activity.isUploadMode = false;
	}

	public static void reloadTasks(TaskListAct activity) {
		// Passes false for fromResume, unlike onStart, which passes true.
		activity.loadTasks(false);
	}

	/** The tasks that failed in the last run: a retry sends them again. */
	public static void setFailedTasks(TaskListAct activity, ArrayList<QuestionTask> failedTasks) {
		activity.pendingTasks = failedTasks;
	}

	public static ArrayList<QuestionTask> getFailedTasks(TaskListAct activity) {
		return activity.pendingTasks;
	}

	/**
	 * isUploading is set true only by onProgressCancel and back to false by prepareUpload, so here
	 * it reports whether the running upload was cancelled.
	 */
	public static boolean isUploadCanceled(TaskListAct activity) {
		return activity.isUploading;
	}

	public static void prepareUpload(TaskListAct activity) {
		activity.isUploading = false;
	}

	public static void finishUpload(TaskListAct activity) {
		// Clears the flag that makes both the upload action and the retry in showProgressBar do
		// nothing.
		activity.isUploadingErrors = false;
	}

	public final void showUploadDialog(int title) {
		showProgressAlert(title);
	}

	public final void refreshAfterUpload() {
		// Dismisses the inherited progress dialog and leaves any selection mode.
		progressDialog.dismiss();
		refreshButtons(this);
	}

	public static void changeVisibility(View view, int visibility) {
		// Null views are skipped, for example a dialog button that getButton could not find.
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	// The upload dialog is the progress alert: the first bar counts tasks, the second bar and
	// its text follow the file being sent, the first text names the task or the error.
	public static ProgressBar getUploadProgressBar(TaskListAct activity) {
		return activity.progressBar;
	}

	/**
	 * Several getters return the same object: the upload, total and task bars are all progressBar,
	 * and the four layout getters below all return secondProgressBar.
	 */
	public static ProgressBar getTotalProgressBar(TaskListAct activity) {
		return activity.progressBar;
	}

	public static ProgressBar getTaskProgressBar(TaskListAct activity) {
		return activity.progressBar;
	}

	public static ProgressBar getFileProgressBar(TaskListAct activity) {
		return activity.secondProgressBar;
	}

	public static View getFileProgressLayout(TaskListAct activity) {
		return activity.secondProgressBar;
	}

	public static View getProgressLayout(TaskListAct activity) {
		return activity.secondProgressBar;
	}

	public static View getUploadProgressLayout(TaskListAct activity) {
		return activity.secondProgressBar;
	}

	public static TextView getFileProgressText(TaskListAct activity) {
		return activity.progressPercentSecond;
	}

	public static TextView getFileStatusText(TaskListAct activity) {
		return activity.progressPercentSecond;
	}

	public static View getInfoLayout(TaskListAct activity) {
		return activity.progressPercentSecond;
	}

	public static View getUploadInfoLayout(TaskListAct activity) {
		return activity.progressPercentSecond;
	}

	public static TextView getCurrentTaskText(TaskListAct activity) {
		return activity.progressPercent;
	}

	public static TextView getUploadTitleView(TaskListAct activity) {
		return activity.progressPercent;
	}

	/**
	 * The retry getters and the cancel getters are pairs that return the positive and the negative
	 * button of the same progress dialog.
	 */
	public static View getRetryButton(TaskListAct activity) {
		return activity.progressDialog.getButton(AlertDialog.BUTTON_POSITIVE);
	}

	public static View getUploadRetryButton(TaskListAct activity) {
		return activity.progressDialog.getButton(AlertDialog.BUTTON_POSITIVE);
	}

	public static View getCancelButton(TaskListAct activity) {
		return activity.progressDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
	}

	public static View getUploadCancelButton(TaskListAct activity) {
		return activity.progressDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
	}

	@Override
	public final void initContent(Bundle savedInstanceState) {
		context = this;
		setContentView(R.layout.taks_list_layout);
		Bundle bundle = this.getIntent().getExtras();
		// The extras bundle and this string must be present, because back handling calls trim on
		// activityName. SubmitedActivity supplies it through a Bundle.
		activityName = bundle.getString("ErrorSubjectListtActivty");
		AppLog.logInfo(getClass(), "Activity_name~~~~~~~~~~~~~~~~" + activityName);

		listView = (ListView) findViewById(R.id.question_task_list_listview);
		titleBackLayer = (LinearLayout) findViewById(R.id.title_back_layer);
		titleBackLayer.setOnClickListener(this);
		titleLeftTextView = (TextView) findViewById(R.id.title_left_textview);
		titleLeftTextView.setText(R.string.unupload_error_questions_text);
		titleLeftTextView.setVisibility(View.VISIBLE);
		uploadButton = (ImageButton) findViewById(R.id.title_right_second_image_button);
		trashButton = (ImageButton) findViewById(R.id.title_right_first_image_button);
		uploadButton.setImageResource(R.drawable.upload);
		trashButton.setImageResource(R.drawable.trash);
		uploadButton.setVisibility(View.VISIBLE);
		trashButton.setVisibility(View.VISIBLE);
		trashButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);

		uploadText = (TextView) findViewById(R.id.task_list_upload_text);
		deleteText = (TextView) findViewById(R.id.task_list_delete_text);
		bottomBtnLayer = (LinearLayout) findViewById(R.id.bottom_btn_layer);
		selectAllLayout = (LinearLayout) findViewById(R.id.select_all_or_cancle_select_all);
		deleteOrSubmitLayout = (LinearLayout) findViewById(R.id.delete_or_submit_layout);
		selectAllLayout.setVisibility(View.VISIBLE);
		deleteOrSubmitLayout.setVisibility(View.VISIBLE);
		selectAllLayout.setOnClickListener(this);
		deleteOrSubmitLayout.setOnClickListener(this);
		dataNullView = findViewById(R.id.data_null);
		// Both come from getInstance. The adapter starts with an empty list, and the tasks are
		// loaded later, in onStart.
		dbHelper = ClassroomDbHelper.getInstance(this);
		apiService = RemoteApiService.getInstance();
		adapter = new TaskListAdapter(this, new ArrayList<RequestTask>());
		adapter.setSelectMode(false);
		listView.setAdapter(adapter);
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible, so coming back from another screen
		// reloads the list.
		loadTasks(true);
	}

	@Override
	public void onBackPressed() {
		// A back press first only leaves delete or upload mode and stays on this screen.
		if (isDeleteMode || isUploadMode) {
			hideBottomBar();
			isDeleteMode = false;
			isUploadMode = false;
		} else {
			// Example: the value "firstctivity" sent by SubmitedActivity does not match, so
			// RecordErrorQuestionActivity opens. Only "defaultactivity", with any surrounding
			// spaces trimmed, opens ErrorSubjectListActivity.
			if (defaultActivityName.equals(activityName.trim())) {
				Intent intent = new Intent(TaskListAct.this,
						ErrorSubjectListActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(TaskListAct.this,
						RecordErrorQuestionActivity.class);
				startActivity(intent);
			}
			super.onBackPressed();
		}
	}

	private void loadTasks(boolean fromResume) {
		new TaskListLoadTask(this, fromResume).execute();
	}

	@Override
	public void onClick(View view) {
		// hasSelection is worked out again from the adapter on every click, before the switch. A
		// null or empty selection counts as no selection.
		ArrayList<QuestionTask> selectedTasks = null;
		if (adapter != null) {
			selectedTasks = adapter.getSelectedTasks();

			if (selectedTasks == null || selectedTasks.size() == 0) {
				hasSelection = false;
			} else {
				hasSelection = true;
			}
		} else {
			hasSelection = false;
		}
		switch (view.getId()) {
		case R.id.select_all_or_cancle_select_all:
			// Selects all when fewer than all tasks are selected, and clears the selection
			// otherwise. Example: with 2 of 5 selected, all 5 become selected and the label
			// changes to cancel-select-all.
			if (adapter.getSelectedCount() < tasks.size()) {
				for (QuestionTask task : tasks) {
					adapter.selectTask(task);
				}
				adapter.notifyDataSetChanged();
				deleteText.setText(R.string.cancle_select_all_text);
			} else {
				adapter.clearSelection();
				adapter.notifyDataSetChanged();
				deleteText.setText(R.string.select_all_text);
			}
			break;
		case R.id.delete_or_submit_layout:
			// Upload mode is checked first. Delete runs only in delete mode, and with neither mode
			// on nothing happens.
			if (hasSelection) {
				if (isUploadMode) // click upload button
				{
					if (isUploadingErrors == false) {
						// Setting the flag before starting keeps a quick second tap from launching
						// another upload. It is cleared again if nothing is left to send.
						isUploadingErrors = true;
						// tasks with status -1 are left out of the upload
						ArrayList<QuestionTask> errorDeletes = new ArrayList<QuestionTask>();
						for (QuestionTask task : selectedTasks) {
							if (task.getErrorRecordId() == -1)
							{
								errorDeletes.add(task);
							}
						}
						// The tasks are removed in a second loop because removing inside the
						// for-each over selectedTasks would throw ConcurrentModificationException.
						for (QuestionTask task : errorDeletes) {
							selectedTasks.remove(task);
						}
						// Example: if all 3 selected tasks have errorRecordId -1, the list ends up
						// empty and only a toast is shown.
						if (selectedTasks.size() > 0) {
							uploadTask = new TaskUploadTask(this, selectedTasks);
							uploadTask.execute();
						} else {
							ToastUtils.show(context, R.string.save_null_prompt,
									Toast.LENGTH_SHORT);
							isUploadingErrors = false;
						}
					}
				} else {
					if (isDeleteMode) {
						new TaskDeleteTask(this, selectedTasks).execute();
					}
				}
			} else {
				ToastUtils.show(context, R.string.please_choose_upload_tasks,
						Toast.LENGTH_SHORT);
			}

			break;
		case R.id.title_back_layer:
			onBackPressed();
			break;
		case R.id.title_right_first_image_button:
			// The bottom action label is set to the delete text before any mode change.
			uploadText.setText(R.string.btn_del);
			// Three cases. In delete mode, the bar is hidden and the mode toggles off. In upload
			// mode, it switches straight to delete mode and keeps the bar, the selection and
			// select mode. With neither mode on, the bar is shown and delete mode toggles on.
			if (isDeleteMode) {
				hideBottomBar();
			} else {
				if (isUploadMode) {
					isUploadMode = false;
					isDeleteMode = true;
					// This break skips the toggle below, which would otherwise flip isDeleteMode
					// straight back to false.
					break;
				} else {
					showBottomBar();
				}
			}
			isDeleteMode = !isDeleteMode;
			break;
		case R.id.title_right_second_image_button:
			// Mirrors the delete button, but the label is changed only when upload mode is not
			// already on.
			if (isUploadMode) {
				hideBottomBar();
			} else {
				uploadText.setText(R.string.upload_text);
				if (isDeleteMode) {
					isDeleteMode = false;
					isUploadMode = true;
					break;
				} else {
					showBottomBar();
				}
			}
			isUploadMode = !isUploadMode;
			break;
		default:
			break;
		}
	}

	private void showBottomBar() {
		bottomBtnLayer.setVisibility(View.VISIBLE);
		adapter.setSelectMode(true);
	}

	private void hideBottomBar() {
		bottomBtnLayer.setVisibility(View.GONE);
		adapter.setSelectMode(false);
		adapter.clearSelection();
		deleteText.setText(R.string.select_all_text);
	}

	@Override
	public final void onProgressCancel() {
		// Marks the upload as cancelled for isUploadCanceled, frees the upload action and asks the
		// API service to cancel uploads, then lets the base class handle the cancel.
		isUploading = true;

		isUploadingErrors = false;

		apiService.cancelUploads();

		super.onProgressCancel();
	}

	@Override
	public final void showProgressBar() {
		// Used as the retry action. It resends pendingTasks, the list stored by setFailedTasks,
		// unless an upload is marked as running.
		AppLog.logInfo(getClass(), "onRetryRequestClick  uploadingErrors:" +
				isUploadingErrors);
		if (!isUploadingErrors) {
			isUploadingErrors = true;
			uploadTask = new TaskUploadTask(this, pendingTasks);
			uploadTask.execute();
			// The base progress bar is shown only when a retry actually started, so a tap during a
			// running upload changes nothing.
			super.showProgressBar();
		}
	}

	@Override
	public final void resetPlayView() {
		// The base class's playback reset is done by redrawing every row through the adapter.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final TextView getPlayStatusView() {
		return adapter.getHeaderText();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled here and consumed, so the default handling does not run for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In a mode, the key goes to onBackPressed, which only leaves the mode.
			if (isDeleteMode || isUploadMode) {
				onBackPressed();
				return true;
			}
			// Picks the same destination as onBackPressed, but this path finishes the activity
			// directly instead of calling super.onBackPressed.
			if (defaultActivityName.equals(activityName.trim())) {
				Intent intent = new Intent(TaskListAct.this,
						ErrorSubjectListActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(TaskListAct.this,
						RecordErrorQuestionActivity.class);
				startActivity(intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
