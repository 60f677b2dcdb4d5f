/*
 * Shows the result screen after an error question is submitted. An intent flag picks one set of
 * actions for success and another for failure. The static accessors expose the private fields, and
 * the handler, the ask-teacher thread and the dialog listeners are each constructed with this
 * activity. Choosing "record more" or "abandon asking the teacher" opens a two-choice picker
 * dialog. onActivityResult sends the captured or picked picture on to CropImageAct, together with
 * the stored image path.
 */
package com.daltevan.android.threeminuteclassroom.ui.recorderrors;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

import unnamed.SubmitCheckThread;
import unnamed.SubmitedDismissClickListener;
import unnamed.AvatarPickListener;
import unnamed.AppLog;
import unnamed.ToastUtils;
import unnamed.SubmitedHandler;

public class SubmitedActivity extends CheckUserLoginStatusAct implements
		View.OnClickListener {

	private LinearLayout submitSuccessLayout, submitFailedLayout,
			questionTaskLayout, recordMoreLayout, enterListLayout,
			titleBackLayout, goErrorQuestionsLayout, askTeacherHelpLayout,
			abandonAskTeacherLayout;

	private TextView titleLeftTextView;

	/**
	 * Starts true, so a missing is_submit_success extra shows the success layouts.
	 */
	private boolean isSubmitSuccess = true;
	private int subjectId;
	private long errorQuestionId;
	private AlertDialog dialog;
	private User user;
	private String imagePath; // 图片路径
	/**
	 * Guards the ask-teacher button. Once a SubmitCheckThread has been started, nothing in this
	 * class clears the flag, so further taps start no more threads for this activity instance.
	 */
	private boolean askTeacherBusy;

	@SuppressLint("HandlerLeak")
	private Handler handler = new SubmitedHandler(this);

	public static String getImagePath(SubmitedActivity activity) {
		return activity.imagePath;
	}

	public static void setImagePath(SubmitedActivity activity, String imagePath) {
		activity.imagePath = imagePath;
	}

	/**
	 * Thin static wrapper around the inherited createImageUri, so callers need no activity
	 * instance to build the URI.
	 */
	public static Uri getImageUri(String imagePath) {
		return createImageUri(imagePath);
	}

	public static User getUser(SubmitedActivity activity) {
		return activity.user;
	}

	public static int getSubjectId(SubmitedActivity activity) {
		return activity.subjectId;
	}

	public static long getErrorQuestionId(SubmitedActivity activity) {
		return activity.errorQuestionId;
	}

	public static Handler getHandler(SubmitedActivity activity) {
		return activity.handler;
	}

	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.submited_layout);
		Intent intent = getIntent();
		// Both ids default to 0 when their extras are missing.
		subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
		errorQuestionId = intent.getLongExtra("errorquestionId", 0);
		isSubmitSuccess = intent.getBooleanExtra("is_submit_success",
				isSubmitSuccess);
		user = ThreeMinuteClassroomApplication.getInstance().getUser();
		titleBackLayout = (LinearLayout) findViewById(R.id.title_back_layer);
		titleBackLayout.setOnClickListener(this);
		titleLeftTextView = (TextView) findViewById(R.id.title_left_textview);
		titleLeftTextView.setText(R.string.record_name);
		titleLeftTextView.setVisibility(View.VISIBLE);

		submitSuccessLayout = (LinearLayout) findViewById(R.id.submit_successed_layout);
		submitFailedLayout = (LinearLayout) findViewById(R.id.submit_failed_layout);
		questionTaskLayout = (LinearLayout) findViewById(R.id.question_task_layout);
		recordMoreLayout = (LinearLayout) findViewById(R.id.record_more_error_question_layout);
		enterListLayout = (LinearLayout) findViewById(R.id.enter_error_quesionts_list_layout);
		goErrorQuestionsLayout = (LinearLayout) findViewById(R.id.go_errorquestions);
		abandonAskTeacherLayout = (LinearLayout) findViewById(R.id.abandon_ask_teacher_layout);
		askTeacherHelpLayout = (LinearLayout) findViewById(R.id.ask_teacher_help_layout);

		abandonAskTeacherLayout.setOnClickListener(this);
		askTeacherHelpLayout.setOnClickListener(this);
		goErrorQuestionsLayout.setOnClickListener(this);
		submitSuccessLayout.setOnClickListener(this);
		submitFailedLayout.setOnClickListener(this);
		questionTaskLayout.setOnClickListener(this);
		recordMoreLayout.setOnClickListener(this);
		enterListLayout.setOnClickListener(this);

		// Success shows the abandon-teacher, success and go-to-error-questions layouts. Failure
		// shows the failed, task-list, record-more and list-entry layouts. This method sets no
		// other visibility, so those layouts keep whatever the layout file gives them.
		if (isSubmitSuccess) {
			abandonAskTeacherLayout.setVisibility(View.VISIBLE);
			submitSuccessLayout.setVisibility(View.VISIBLE);
			goErrorQuestionsLayout.setVisibility(View.VISIBLE);
		} else {
			submitFailedLayout.setVisibility(View.VISIBLE);
			questionTaskLayout.setVisibility(View.VISIBLE);
			recordMoreLayout.setVisibility(View.VISIBLE);
			enterListLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// A picker dialog that is still open is dismissed before the activity goes away, so it is
		// not left attached to a destroyed window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.question_task_layout:
			Intent intent = new Intent(this, TaskListAct.class);
			Bundle bundle = new Bundle();
			// TaskListAct reads this key. Any value other than "defaultactivity" sends its back
			// navigation to RecordErrorQuestionActivity.
			bundle.putString("ErrorSubjectListtActivty", "firstctivity");
			intent.putExtras(bundle);
			startActivity(intent);
			// finish follows startActivity, so this result screen is not returned to from the task
			// list.
			finish();
			break;
		case R.id.record_more_error_question_layout:
			// A dialog that is already showing is left alone, so a second tap does not stack
			// another one on top.
			if (dialog != null && dialog.isShowing()) {
			} else {
				showPhotoDialog();
			}
			break;
		case R.id.enter_error_quesionts_list_layout:
			// If starting the list screen throws, a toast is shown and the trace is printed
			// instead of the exception escaping the click handler.
			try {
				startActivity(new Intent(this, ErrorSubjectListActivity.class));
				finish();
			} catch (Exception e) {
				ToastUtils.show(this, R.string.no_find_error_question_app_text,
						Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
			break;
		case R.id.abandon_ask_teacher_layout:
			if (dialog != null && dialog.isShowing()) {
			} else {
				showPhotoDialog();
			}

			break;
		case R.id.go_errorquestions:
			startActivity(new Intent(this, ErrorSubjectListActivity.class));
			finish();
			break;
		case R.id.ask_teacher_help_layout:
			if (!askTeacherBusy) {
				askTeacherBusy = true;
				Thread askTeacherThread = new SubmitCheckThread(SubmitedActivity.this);
				askTeacherThread.start();
			}
			break;
		case R.id.title_back_layer:
			AppLog.logInfo(getClass(), "title_back_layer");
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void showPhotoDialog() {
		// Built on a ContextThemeWrapper using the inherited dialogTheme. The negative button and
		// the two items each go to a listener that holds this activity. The dialog is kept in the
		// field so onClick and onDestroy can check whether it is showing.
		dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
				dialogTheme))
				.setIcon(android.R.drawable.ic_dialog_map)
				.setTitle(getString(R.string.capture_from_resource))
				.setNegativeButton(getString(R.string.cancel_text),
						new SubmitedDismissClickListener(this))
				.setItems(
						new CharSequence[] {
								getString(R.string.capture_from_camera_text),
								getString(R.string.capture_from_gallery_text) },
						new AvatarPickListener(this)).create();
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled, so a cancelled capture or pick does nothing.
		if (resultCode == RESULT_OK) {
			// For request code 102 the result data is not read. Only imagePath, stored through
			// setImagePath, is passed to the crop screen under request code 103.
			if (requestCode == 102) {
				AppLog.logError(getClass(), "REQUEST_CODE_CAPTURE_PHOTO");

				Intent intent = new Intent(this, CropImageAct.class);
				intent.putExtra("extra_key_image_path", imagePath);
				startActivityForResult(intent, 103);
			} else if (requestCode == 104) {
				// For request code 104 the URI from the result data is forwarded together with
				// imagePath, again under request code 103.
				Uri uri = data.getData();
				Intent intent = new Intent(this, CropImageAct.class);
				intent.putExtra("extra_key_selected_image_uri", uri);
				intent.putExtra("extra_key_image_path", imagePath);
				startActivityForResult(intent, 103);
			}
		}
	}

}
