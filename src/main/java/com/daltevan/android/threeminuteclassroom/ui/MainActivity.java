/*
 * Home screen that greets the signed-in user and sends taps on its tiles to other screens.
 * initContent runs once: it wires click listeners, picks up shared singletons, the preferences
 * file and the user id, starts NewWarnInfoThread, and starts UploadService. onResume redraws the
 * avatar, greeting and balance each time the screen returns to the front. Helper objects built
 * with this activity reach its private state only through the static accessors. When the camera or
 * gallery returns a result, it is forwarded to CropImageAct together with the path last stored by
 * setImagePath. Pressing back twice within three seconds exits.
 */
package com.daltevan.android.threeminuteclassroom.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.AppNewWarnInfo;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.service.UploadService;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.FamousTeacherClassListAct;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.NotesListAct;
import com.daltevan.android.threeminuteclassroom.ui.myclass.MyClassActivity;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.CropImageAct;
import com.daltevan.android.threeminuteclassroom.ui.user.LoginAct;
import com.daltevan.android.threeminuteclassroom.ui.user.SelectPayAmountAct;
import com.daltevan.android.threeminuteclassroom.ui.user.ShareAct;
import com.daltevan.android.threeminuteclassroom.ui.user.UserCenterAct;

import java.util.Calendar;

import unnamed.DismissClickListener;
import unnamed.ErrorQuestionManager;
import unnamed.ImageLoader;
import unnamed.MainActivityHandler;
import unnamed.MainActivityRefreshTask;
import unnamed.NewWarnInfoThread;
import unnamed.PhotoPickDialogListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class MainActivity extends CheckUserLoginStatusAct implements View.OnClickListener {
	//图片保存路径
	private String imagePath;
	@ViewInject(id=R.id.main_user_head_portrait)
	private ImageView headPortraitView;
	@ViewInject(id=R.id.main_welcom_user_text)
	private TextView welcomeText;
	@ViewInject(id=R.id.questions_remind)
	private TextView questionsRemindView;
	
	@ViewInject(id=R.id.main_record_errors)
	private LinearLayout recordErrorsLayout;
	@ViewInject(id=R.id.main_error_questions)
	private LinearLayout errorQuestionsLayout;
	@ViewInject(id=R.id.main_famous_teacher_class)
	private LinearLayout famousTeacherLayout;
	@ViewInject(id=R.id.main_my_class)
	private RelativeLayout myClassLayout;
	@ViewInject(id=R.id.main_my_class_icon_iv)
	private ImageView myClassIcon;
	@ViewInject(id=R.id.main_homework)
	private LinearLayout homeworkLayout;
	@ViewInject(id=R.id.main_class_note)
	private RelativeLayout classNoteLayout;
	@ViewInject(id=R.id.main_class_note_icon_iv)
	private ImageView classNoteIcon;
	
	@ViewInject(id=R.id.dragon_text)
	private TextView dragonMoneyView;
	@ViewInject(id=R.id.share_text)
	private TextView shareView;
	
	/**
	 * Loads the head portrait in onResume through LoginAct.loadUserHead.
	 */
	private ImageLoader avatarLoader;
	private SharedPreferences appPrefs;
	/**
	 * Read once in initContent and not refreshed in onResume.
	 */
	private long userIdentity;
	
	private ErrorQuestionManager cacheManager;

	/**
	 * 拍照对话框
	 */
	private AlertDialog pickImageDialog;
	
	/**
	 * Set by the first back press; only resetBackPressed clears it.
	 */
	private boolean backPressedOnce = false;

	/**
	 * Written only through setNewWarnInfo.
	 */
	private AppNewWarnInfo newWarnInfo;

	/**
	 * Built with this activity and handed out through getHandler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new MainActivityHandler(this);

	/**
	 * These static accessors take the activity as an argument so that helper classes can read and
	 * write private fields; each setter returns the value it stored.
	 */
	public static AppNewWarnInfo getNewWarnInfo(MainActivity activity) {
		return activity.newWarnInfo;
	}

	public static AppNewWarnInfo setNewWarnInfo(MainActivity activity, AppNewWarnInfo info) {
		activity.newWarnInfo = info;
		return info;
	}

	public static String setImagePath(MainActivity activity, String path) {
		activity.imagePath = path;
		return path;
	}

	public static ImageView getMyClassIcon(MainActivity activity) {
		return activity.myClassIcon;
	}

	public static ImageView getClassNoteIcon(MainActivity activity) {
		return activity.classNoteIcon;
	}

	public static TextView getQuestionsRemindView(MainActivity activity) {
		return activity.questionsRemindView;
	}

	public static long getUserIdentity(MainActivity activity) {
		return activity.userIdentity;
	}

	public static SharedPreferences getAppPrefs(MainActivity activity) {
		return activity.appPrefs;
	}

	public static ErrorQuestionManager getCacheManager(MainActivity activity) {
		return activity.cacheManager;
	}

	public static Handler getHandler(MainActivity activity) {
		return activity.handler;
	}

	/**
	 * Always returns false, which is the value it stores.
	 */
	public static boolean resetBackPressed(MainActivity activity) {
		activity.backPressedOnce = false;
		return false;
	}

	public static String getImagePath(MainActivity activity) {
		return activity.imagePath;
	}

	@Override
	public final void initContent(Bundle savedInstanceState) {
		// The layout is set before any injected view field is used below.
		setContentView(R.layout.main_layout);
		this.recordErrorsLayout.setOnClickListener(this);
		this.errorQuestionsLayout.setOnClickListener(this);
		this.famousTeacherLayout.setOnClickListener(this);
		this.myClassLayout.setOnClickListener(this);
		this.homeworkLayout.setOnClickListener(this);
		this.classNoteLayout.setOnClickListener(this);
		this.headPortraitView.setOnClickListener(this);
		this.shareView.setOnClickListener(this);
		this.dragonMoneyView.setOnClickListener(this);
		
		this.avatarLoader = ImageLoader.getInstance(this);
		
		this.cacheManager = ErrorQuestionManager.getInstance();
		
		// MODE_PRIVATE keeps this preferences file readable only by this app.
		this.appPrefs = getSharedPreferences("three_minute_classroom_app_config", MODE_PRIVATE);
		this.userIdentity = ThreeMinuteClassroomApplication.getInstance().getCurrentUser().getUserId();
		// A new thread starts each time initContent runs.
		new NewWarnInfoThread(this).start();
		// 启动上传服务
		Intent uploadServiceIntent = new Intent(this, UploadService.class);
		// UploadService reads this task type extra; the value is passed through unchanged.
		uploadServiceIntent.putExtra("extra_task_type", 10);
		startService(uploadServiceIntent);
	}

	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still showing stops its window from outliving the activity.
		if (pickImageDialog != null && pickImageDialog.isShowing()) {
			pickImageDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so a name or balance changed on another screen shows up when the
		// user returns here.
		User currentUser = ThreeMinuteClassroomApplication.getInstance().getCurrentUser();
		LoginAct.loadUserHead(currentUser, avatarLoader, headPortraitView);
		String userName = currentUser.getUsername();
		// With no username the real name is used alone; otherwise the username gets the schoolmate
		// suffix. Both fill the same format together with the greeting.
		if (StringUtils.isEmpty(userName)) {
			String realityName = currentUser.getRealName();
			this.welcomeText.setText(getString(R.string.welcom_user_text, 
					realityName,
					this.getGreetingText()));
		} else {
			String schoolmateText = this.getString(R.string.schoolmate_text);
			this.welcomeText.setText(getString(R.string.welcom_user_text, 
					userName + schoolmateText, this.getGreetingText()));
		}
		// setCompoundDrawables draws nothing without explicit bounds, so each icon is sized to a
		// square with sides of main_layout_share pixels.
		int margins = getResources().getDimensionPixelSize(R.dimen.main_layout_share);
		Drawable shareDrawable = getResources().getDrawable(R.drawable.main_share);
		shareDrawable.setBounds(0, 0, margins, margins);
		this.shareView.setCompoundDrawables(shareDrawable, null, null, null);
		// The leading space keeps the text from touching the icon.
		this.shareView.setText(" " + this.getString(R.string.share_schoolmate_text));
		
		int dragonMoneyNum = currentUser.getBalance();
		margins = getResources().getDimensionPixelSize(R.dimen.main_layout_share);
		Drawable dragonMoneyDrawable = getResources().getDrawable(R.drawable.dragon_money_icon);
		dragonMoneyDrawable.setBounds(0, 0, margins, margins);
		this.dragonMoneyView.setCompoundDrawables(dragonMoneyDrawable, null, null, null);
		this.dragonMoneyView.setText(" " + dragonMoneyNum);
		super.onResume();
	}

	/**
	 * Maps the current hour to a greeting. Every hour from 0 to 23 matches a branch: 4–7 morning,
	 * 8–10 forenoon, 11–12 noon, 13–17 afternoon, 18–23 and 0–3 night. So the forenoon default is
	 * only reached through its own branch. For example, 12 gives noon and 2 gives night.
	 */
	private String getGreetingText() {
		int greetingTextId = R.string.forenoon_text;
		Integer currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (4 <= currentHour && currentHour < 8) {
			greetingTextId = R.string.morning_text;
		} else if (8 <= currentHour && currentHour < 11) {
			greetingTextId = R.string.forenoon_text;
		} else if (11 <= currentHour && currentHour < 13) {
			greetingTextId = R.string.noon_text;
		} else if (13 <= currentHour && currentHour < 18) {
			greetingTextId = R.string.afternoon_text;
		} else if (18 <= currentHour || currentHour < 4) {
			greetingTextId = R.string.night_text;
		}
		return this.getString(greetingTextId);
	}

	@Override
	public void onClick(View v) {
		Intent intentToStart = null;
		// Only cases that set intentToStart open a screen; the record-errors tile shows a dialog
		// instead.
		switch (v.getId()) {
			case R.id.main_record_errors:
				//若是选择图片对话框已弹出的情况下点击其他按钮，则不处理，等待用户操作对话框之后继续下一步
				if (pickImageDialog != null && pickImageDialog.isShowing()) {
					return;
				}
				QuestionTask questionTask = new QuestionTask();

				//选择获取图片方式
				this.pickImageDialog = new AlertDialog.Builder(
								new ContextThemeWrapper(this, 
								dialogTheme))
						.setIcon(android.R.drawable.ic_dialog_map)
						.setTitle(getString(R.string.capture_from_resource))
						.setNegativeButton(getString(R.string.cancel_text),
								new DismissClickListener(this))
						.setItems(new CharSequence[] {
										getString(R.string.capture_from_camera_text),
										getString(R.string.capture_from_gallery_text) },
							new PhotoPickDialogListener(this)).create();
				this.pickImageDialog.show();
				break;
			case R.id.main_error_questions:
				intentToStart = new Intent(this, ErrorSubjectListActivity.class);
				// Opening the error-question, class and note screens hides their reminder markers;
				// the markers reappear only if something shows them again through the accessors.
				this.questionsRemindView.setVisibility(View.GONE);
				break;
			case R.id.main_famous_teacher_class:
				intentToStart = new Intent(this, FamousTeacherClassListAct.class);
				break;
			case R.id.main_my_class:
				this.myClassIcon.setVisibility(View.GONE);
				intentToStart = new Intent(this, MyClassActivity.class);
				break;
			case R.id.main_class_note:
				this.classNoteIcon.setVisibility(View.GONE);
				intentToStart = new Intent(this, NotesListAct.class);
				break;
			case R.id.main_user_head_portrait:
				intentToStart = new Intent(this, UserCenterAct.class);
				// SINGLE_TOP reuses the user center if it is already on top of the stack instead
				// of stacking a second copy.
				intentToStart.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				break;
			case R.id.dragon_text:
				intentToStart = new Intent(this, SelectPayAmountAct.class);
				break;
			case R.id.share_text:
				intentToStart = new Intent(this, ShareAct.class);
				break;

		}
		if (intentToStart != null) {
			// Startup activity
			startActivity(intentToStart);
		}

	}

	@Override
	public void onBackPressed() {
		// The second press within the window exits the whole application before normal back
		// handling runs.
		if (this.backPressedOnce) {
			ThreeMinuteClassroomApplication.getInstance().exitApplication();
			super.onBackPressed();
		} else {
			this.backPressedOnce = true;
			// Opens a 3000 ms window during which a second press exits; the posted task gets this
			// activity.
			this.postDelayed(new MainActivityRefreshTask(this), 3000L);
			ToastUtils.showToast(getApplicationContext(), getString(R.string.
					need_click_back_to_exit_text, 
					getString(R.string.app_name)));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, and so is request code 103 from the crop
		// screen.
		if (resultCode == RESULT_OK) {
			//拍照
			if (requestCode == 102) {
				Intent cropImageIntent = new Intent(MainActivity.this, CropImageAct.class);
				cropImageIntent.putExtra("extra_key_image_path", imagePath);
				startActivityForResult(cropImageIntent,
						103);
			}
			//从相册中获取
			else if (requestCode == 104) {
				// A gallery result gives the picked image's Uri, which is sent along with the
				// stored path.
				Uri selectedImageUri = data.getData();
				Intent cropImageIntent = new Intent(MainActivity.this, CropImageAct.class);
				cropImageIntent.putExtra("extra_key_selected_image_uri",
					selectedImageUri);
				cropImageIntent.putExtra("extra_key_image_path",
					imagePath);
				startActivityForResult(cropImageIntent, 103);
			}
		}
	}
	

}
