/*
 * Shows the answer history of one error question and lets the user add a text or picture answer,
 * or delete an uploaded one. initContent reads the subject, wrong id, owner and question from the
 * intent, shows a progress dialog and loads the histories on AnswerHistoriesLoadThread. Uploads
 * run on AnswerUploadThread and deletions on HistoryUploadThread, and the handler, runnable and
 * listener classes reach this screen's fields through the static accessors. isUploading and
 * isDeleting stop a second upload or deletion from starting until a helper clears them through
 * resetUploading or resetDeleting. Picture answers pass through ImageCropAndRotateAct before
 * upload and text answers through TextInformationEditAct, and pressing back returns the history
 * list to the caller.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.ImageCropAndRotateAct;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.ui.TextInformationEditAct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AdapterListener;
import unnamed.HistoryUploadThread;
import unnamed.AnswerHistoriesLoadThread;
import unnamed.AnswerHistoriesPickerListener;
import unnamed.AnswerImageCropListener;
import unnamed.AnswerUploadThread;
import unnamed.AnswerHistoriesDismissListener;
import unnamed.DisplayTextUtil;
import unnamed.ErrorQuestionManager;
import unnamed.HistoryAddedListener;
import unnamed.HistoryDialogDismissListener;
import unnamed.HistoryLoadRunnable;
import unnamed.HistoryUploadHandler;
import unnamed.QueueListener;
import unnamed.StringUtils;
import unnamed.TaskQueueManager;
import unnamed.ToastUtils;
import unnamed.UploadTaskListener;

public class ErrorAnswerHistoriesActivity extends CheckUserLoginStatusAct implements OnClickListener {
	/**
	 * List adapter built in initContent from the question and historyListener.
	 */
	private DisplayTextUtil historyAdapter;
	private AlertDialog dialog;
	private ListView listView;
	private TextView appendTextView;
	private TextView appendPicView;
	/**
	 * Assigned only through setHistories, so it stays null until a helper supplies the loaded
	 * list.
	 */
	private List<ErrorHistory> histories;
	private boolean isUploading = false;
	private boolean isDeleting = false;
	private Set<Long> uploadedIds = new HashSet<Long>();
	private ErrorQuestionManager dataManager;
	private TaskQueueManager uploadManager;
	private int subjectId;
	private long wrongId;
	private long questionId;
	private long ownerId;
	/**
	 * historyId and answerTime are filled by helpers and written onto every history in
	 * onBackPressed.
	 */
	private long historyId;
	private long answerTime;
	/**
	 * Image file path set by helpers through setImagePath; onActivityResult passes it to the crop
	 * screen and then uploads it.
	 */
	private String imagePath;
	private ErrorHistory selectedHistory;
	/**
	 * Answer being uploaded, built in uploadAnswer and read by helpers through getPendingHistory.
	 */
	private ErrorHistory pendingHistory;

	private long deleteTime;

	private final AdapterListener historyListener = new HistoryAddedListener(this);
	@SuppressLint("HandlerLeak")
	private final Handler handler = new HistoryUploadHandler(this);
	public final Runnable refreshRunnable = new HistoryLoadRunnable(this);
	private QueueListener itemCallback = new UploadTaskListener(this);

	// Static accessors for the helper classes (threads, handlers and listeners of this screen).
	public static ErrorQuestionManager getDataManager(ErrorAnswerHistoriesActivity activity) {
		return activity.dataManager;
	}

	public static int getSubjectId(ErrorAnswerHistoriesActivity activity) {
		return activity.subjectId;
	}

	public static Set<Long> getUploadedIds(ErrorAnswerHistoriesActivity activity) {
		return activity.uploadedIds;
	}

	public static Handler getHandler(ErrorAnswerHistoriesActivity activity) {
		return activity.handler;
	}

	public static ErrorHistory getSelectedHistory(ErrorAnswerHistoriesActivity activity) {
		return activity.selectedHistory;
	}

	public static List<ErrorHistory> getHistories(ErrorAnswerHistoriesActivity activity) {
		return activity.histories;
	}

	public static DisplayTextUtil getListAdapter(ErrorAnswerHistoriesActivity activity) {
		return activity.historyAdapter;
	}

	public static ErrorHistory getPendingHistory(ErrorAnswerHistoriesActivity activity) {
		return activity.pendingHistory;
	}

	public static String getImagePath(ErrorAnswerHistoriesActivity activity) {
		return activity.imagePath;
	}

	public static long getWrongId(ErrorAnswerHistoriesActivity activity) {
		return activity.wrongId;
	}

	public static long getQuestionId(ErrorAnswerHistoriesActivity activity) {
		return activity.questionId;
	}

	public static long getOwnerId(ErrorAnswerHistoriesActivity activity) {
		return activity.ownerId;
	}

	public static long getDeleteTime(ErrorAnswerHistoriesActivity activity) {
		return activity.deleteTime;
	}

	public static long getAnswerTime(ErrorAnswerHistoriesActivity activity) {
		return activity.answerTime;
	}

	public static QueueListener getItemCallback(ErrorAnswerHistoriesActivity activity) {
		return activity.itemCallback;
	}

	public static TaskQueueManager getUploadManager(ErrorAnswerHistoriesActivity activity) {
		return activity.uploadManager;
	}

	public static AlertDialog getDialog(ErrorAnswerHistoriesActivity activity) {
		return activity.progressDialog;
	}

	public static TextView getTitleView(ErrorAnswerHistoriesActivity activity) {
		return activity.progressPercent;
	}

	public static void setSelectedHistory(ErrorAnswerHistoriesActivity activity, ErrorHistory value) {
		activity.selectedHistory = value;
	}

	public static void setHistories(ErrorAnswerHistoriesActivity activity, List<ErrorHistory> value) {
		activity.histories = value;
	}

	public static void setImagePath(ErrorAnswerHistoriesActivity activity, String value) {
		activity.imagePath = value;
	}

	public static void setAnswerTime(ErrorAnswerHistoriesActivity activity, long value) {
		activity.answerTime = value;
	}

	public static void setHistoryId(ErrorAnswerHistoriesActivity activity, long value) {
		activity.historyId = value;
	}

	public static void resetUploading(ErrorAnswerHistoriesActivity activity) {
		activity.isUploading = false;
	}

	public static void resetDeleting(ErrorAnswerHistoriesActivity activity) {
		activity.isDeleting = false;
	}

	/**
	 * Delegates to the inherited createImageUri, so helpers can turn a path into a Uri.
	 */
	public static Uri toUri(String path) {
		return createImageUri(path);
	}

	/** Deletes the selected uploaded answer in the background, unless a deletion is already running. */
	public static void deleteUploadedAnswer(ErrorAnswerHistoriesActivity activity) {
		// The flag is cleared only through resetDeleting, so later calls do nothing until a helper
		// resets it.
		if (!activity.isDeleting) {
			activity.isDeleting = true;
			activity.showProgressDialog2(R.string.deleting_uploaded_answer_text);
			new HistoryUploadThread(activity).start();
		}
	}

	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.error_answer_history_layout);
		listView = (ListView) findViewById(R.id.error_answer_hostories_listview);

		ImageButton saveImageButton = (ImageButton) findViewById(R.id.title_right_first_image_button);
		saveImageButton.setVisibility(View.VISIBLE);
		saveImageButton.setImageResource(R.drawable.add_plus);
		saveImageButton.setOnClickListener(this);

		LinearLayout back = (LinearLayout) findViewById(R.id.title_back_layer);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_left_textview);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.error_answer_histories);

		appendTextView = (TextView) findViewById(R.id.append_text_answer_tv);
		appendTextView.setOnClickListener(this);
		appendPicView = (TextView) findViewById(R.id.append_pic_answer_tv);
		appendPicView.setOnClickListener(this);

		Intent intent = getIntent();
		subjectId = intent.getIntExtra("subject_id", 0);
		wrongId = intent.getLongExtra("wrong_id", 0);
		ownerId = intent.getLongExtra("error_record_owner_id", 0);
		// The question extra is required: its theme id becomes questionId, and it also feeds the
		// adapter.
		ExaminationQuestion question = (ExaminationQuestion) intent.getParcelableExtra("question");
		questionId = question.getThemeId();
		historyAdapter = new DisplayTextUtil(question, historyListener);
		listView.setAdapter(historyAdapter);
		dataManager = ErrorQuestionManager.getInstance();
		uploadManager = TaskQueueManager.getInstance(this);

		// Zero means the subject or wrong id extra was missing; the user sees a toast and the
		// screen is finished.
		if (subjectId == 0 || wrongId == 0) {
			ToastUtils.show(this, R.string.unknow_error_get_data_fail, Toast.LENGTH_SHORT);
			finish();
		}

		// The dialog is shown before the load thread starts. The thread is a daemon, so it does
		// not keep the VM from exiting, and it runs at priority 9, one below the maximum.
		showProgressDialog2(R.string.loading_text);
		Thread thread = new AnswerHistoriesLoadThread(this);
		thread.setDaemon(true);
		thread.setPriority(Thread.MAX_PRIORITY - 1);
		thread.start();
	}

	@Override
	public void onBackPressed() {
		// Returns the histories to the caller under "new_my_answer". histories must be set,
		// because the loop walks it, and the cast requires it to be an ArrayList.
		Intent data = new Intent(this, ErrorQuestionDetailsAct.class);
		for (ErrorHistory history : histories) {
			history.setCreateTime(historyId);
			history.setId(answerTime);
		}
		data.putExtra("new_my_answer", (ArrayList<ErrorHistory>) histories);
		setResult(RESULT_OK, data);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_layer:
			onBackPressed();
			break;
		case R.id.title_right_first_image_button:
			// The add button offers camera, gallery and text; AnswerHistoriesPickerListener
			// receives the choice as index 0, 1 or 2.
			dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, dialogTheme)).setIcon(android.R.drawable.ic_dialog_map)
					.setTitle(getString(R.string.select_resource))
					.setNegativeButton(getString(R.string.cancel_text), new HistoryDialogDismissListener(this))
					.setItems(new CharSequence[] { getString(R.string.capture_from_camera_text), getString(R.string.capture_from_gallery_text), getString(R.string.text) }, new AnswerHistoriesPickerListener(this))
					.create();
			dialog.show();
			break;
		case R.id.append_text_answer_tv:
			// Opens the text editor with edit_mode 5; its result returns under request code 31 and
			// is uploaded if it is nonempty.
			Intent intent = new Intent(this, TextInformationEditAct.class);
			intent.putExtra("edit_mode", 5);
			startActivityForResult(intent, 31);
			break;
		case R.id.append_pic_answer_tv:
			// The append-picture button offers only camera and gallery.
			dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, dialogTheme)).setIcon(android.R.drawable.ic_dialog_map)
					.setTitle(getString(R.string.capture_from_resource))
					.setNegativeButton(getString(R.string.cancel_text), new AnswerHistoriesDismissListener(this))
					.setItems(new CharSequence[] { getString(R.string.capture_from_camera_text), getString(R.string.capture_from_gallery_text) },
							new AnswerImageCropListener(this))
					.create();
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. The picture path runs in two steps: a capture or
		// pick result starts the crop screen under code 103, and the crop result uploads imagePath
		// with no text.
		if (resultCode == RESULT_OK) {
			if (requestCode == 102) {
				Intent intent = new Intent(this, ImageCropAndRotateAct.class);
				intent.putExtra("extra_key_image_path", imagePath);
				startActivityForResult(intent, 103);
			} else if (requestCode == 104) {
				// Code 104 carries an image Uri in the result data, which is forwarded together
				// with imagePath.
				Uri selectedImage = data.getData();
				Intent intent = new Intent(this, ImageCropAndRotateAct.class);
				intent.putExtra("extra_key_selected_image_uri", selectedImage);
				intent.putExtra("extra_key_image_path", imagePath);
				startActivityForResult(intent, 103);
			} else if (requestCode == 103) {
				uploadAnswer(null, imagePath);
			} else if (requestCode == 31) {
				String text = data.getStringExtra("first_text_content");
				if (!StringUtils.isEmpty(text)) {
					uploadAnswer(text, null);
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void uploadAnswer(String text, String imagePath) {
		// A second call while an upload is running is ignored; helpers clear the flag through
		// resetUploading.
		if (!isUploading) {
			isUploading = true;
			showProgressAlert(R.string.upload_answer_text);
			// The answer type follows the text: with empty text, as after cropping, the record is
			// type 2 with id -2; with text it is type 1 with id -1. The creation time is the
			// current clock.
			if (StringUtils.isEmpty(text)) {
				pendingHistory = new ErrorHistory(System.currentTimeMillis(), 2, text, imagePath);
				pendingHistory.setId(-2L);
			} else {
				pendingHistory = new ErrorHistory(System.currentTimeMillis(), 1, text, imagePath);
				pendingHistory.setId(-1L);
			}

			startUploadTask();
		}
	}

	private void startUploadTask() {
		// Each call starts a new AnswerUploadThread; the progress dialog's buttons are hidden
		// first.
		setButtonVisibility(progressDialog, View.GONE);

		new AnswerUploadThread(this).start();
	}

	@Override
	public final void showProgressBar() {
		// Each call also starts another upload thread before the base progress bar appears,
		// without checking isUploading.
		startUploadTask();
		super.showProgressBar();
	}

	@Override
	public final void onProgressCancel() {
		// Cancelling the progress clears the data manager's cache before the base handling runs.
		dataManager.clearCache();
		super.onProgressCancel();
	}
}
