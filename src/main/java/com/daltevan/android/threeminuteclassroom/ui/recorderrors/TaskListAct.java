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
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

import java.util.ArrayList;

import unnamed.LoadTasksTask;
import unnamed.TaskListHandler;
import unnamed.SubmitTasksTask;
import unnamed.UploadTask;
import unnamed.AppLog;
import unnamed.ToastUtils;
import unnamed.TaskListAdapter;
import unnamed.ClassroomDbHelper;
import unnamed.RemoteApiService;

/**
 * Lists saved tasks that have not been uploaded yet. The title buttons switch between delete mode
 * and upload mode, and both modes share one bottom bar.
 */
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
	private boolean isDeleteMode, isUploadMode, hasSelection = false,
			isUploading = false, isUploadingErrors = false;
	private ArrayList<QuestionTask> tasks = new ArrayList<QuestionTask>();
	private ArrayList<QuestionTask> pendingTasks;
	private Context context;
	private String defaultActivityName = "defaultactivity";
	private String activityName = null;

	@SuppressLint("HandlerLeak")
	public Handler handler = new TaskListHandler(this);

	private UploadTask uploadTask;

	@Override
	public final void initContent(Bundle savedInstanceState) {
		context = this;
		setContentView(R.layout.taks_list_layout);
		Bundle bundle = this.getIntent().getExtras();
		// getExtras() and this key must both be present: a null activityName makes the later
		// trim() in back handling throw.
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
		dataNullView = (View) findViewById(R.id.data_null);
		dbHelper = ClassroomDbHelper.getInstance(this);
		apiService = RemoteApiService.getInstance();
		// Nothing in this class assigns adapter before this call, so it must be set by the time
		// initContent runs.
		adapter.setSelectMode(false);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Tasks reload on every onStart, so returning to the screen shows the current stored list.
		loadTasks(true);
	}

	@Override
	public void onBackPressed() {
		// In a selection mode, back only leaves that mode. Outside it, back also opens the screen
		// chosen by the extra.
		if (isDeleteMode || isUploadMode) {
			hideBottomBar();
			isDeleteMode = false;
			isUploadMode = false;
		} else {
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
		new LoadTasksTask(this, fromResume).execute();
	}

	@Override
	public void onClick(View view) {
		// Selection is read once before the switch, so every case sees the state as it was at the
		// time of the click.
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
			// Toggle: if any task is unselected, select them all; otherwise clear. Example: 2 of 3
			// selected leads to selecting all 3.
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
			if (hasSelection) {
				if (isUploadMode) // click upload button
				{
					// isUploadingErrors stops a second upload while one is in progress. It is
					// cleared here when nothing is left to send, and in onCancelClick.
					if (isUploadingErrors == false) {
						isUploadingErrors = true;
						// tasks with status -1 are left out of the upload
						ArrayList<QuestionTask> errorDeletes = new ArrayList<QuestionTask>();
						for (QuestionTask task : selectedTasks) {
							if (task.getStatus() == -1)
							{
								errorDeletes.add(task);
							}
						}
						// Removed in a second loop so that selectedTasks is not changed while the
						// first loop iterates over it.
						for (QuestionTask task : errorDeletes) {
							// This changes the list the adapter returned, so whether the adapter's
							// selection also changes depends on whether that list is shared.
							selectedTasks.remove(task);
						}
						if (selectedTasks.size() > 0) {
							uploadTask = new UploadTask(this, selectedTasks);
							uploadTask.execute();
						} else {
							ToastUtils.show(context, R.string.save_null_prompt,
									0);
							isUploadingErrors = false;
						}
					}
				} else {
					if (isDeleteMode) {
						new SubmitTasksTask(this, selectedTasks).execute();
					}
				}
			} else {
				ToastUtils.show(context, R.string.please_choose_upload_tasks,
						0);
			}

			break;
		case R.id.title_back_layer:
			onBackPressed();
			break;
		case R.id.title_right_first_image_button:
			// Both modes share the bottom bar. The label text is what tells them apart, so it is
			// set before the mode changes.
			uploadText.setText(R.string.btn_del);
			if (isDeleteMode) {
				hideBottomBar();
			} else {
				// Switching straight from upload mode keeps the bar open and only changes the mode
				// flags; the break skips the toggle below.
				if (isUploadMode) {
					isUploadMode = false;
					isDeleteMode = true;
					break;
				} else {
					showBottomBar();
				}
			}
			// Reached only when the bar was opened or closed, so the flag follows the bar's
			// visibility.
			isDeleteMode = !isDeleteMode;
			break;
		case R.id.title_right_second_image_button:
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
	protected final void onCancelClick() {
		isUploading = true;

		isUploadingErrors = false;

		apiService.cancelUploads();

		super.onCancelClick();
	}

	@Override
	protected final void onRetryRequest() {
		AppLog.logInfo(getClass(), "onRetryRequestClick  uploadingErrors:" +
				isUploadingErrors);
		// A retry starts only if no upload is active, and it resends pendingTasks, which this
		// class never assigns.
		if (!isUploadingErrors) {
			isUploadingErrors = true;
			uploadTask = new UploadTask(this, pendingTasks);
			uploadTask.execute();
			super.onRetryRequest();
		}
	}

	@Override
	public final void resetPlayView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final TextView getPlayStatusView() {
		return adapter.getHeaderText();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is also handled here. finish() runs before super, so for the back key both
		// this code and the default handling take effect.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
		}
		return super.onKeyDown(keyCode, event);
	}

}
