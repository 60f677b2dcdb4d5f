/*
 * Base activity that lets only logged-in users in and can wrap the screen in a sliding menu. It
 * also gives subclasses helpers for downloading an upgrade, logging out, taking photos and
 * cropping them. onCreate builds a SlidingMenuHelper when slidingMenuEnabled is set and registers
 * the activity with LosApp. It then either calls the subclass's initContent or sends the user to
 * LoginAct and finishes. While the helper exists, setContentView, findViewById, key-up handling
 * and state save/restore go through it. The static methods expose the private notification and APK
 * fields to code outside the class, and startDownload hands the transfer to a
 * DownloadStartRunnable on a new thread.
 */
package com.daltevan.android.threeminuteclassroom.ui;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.service.PushMessageService;
import com.daltevan.android.threeminuteclassroom.ui.myclass.slidingmenu.SlidingMenu;
import com.daltevan.android.threeminuteclassroom.ui.user.LoginAct;

import java.io.File;
import java.io.IOException;

import unnamed.AppConstants;
import unnamed.AppLog;
import unnamed.DownloadStartRunnable;
import unnamed.SessionUtils;
import unnamed.SlidingMenuHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.AppUpgradeHandler;

@SuppressLint("HandlerLeak")
public abstract class CheckUserLoginStatusAct extends GeneralActivityParent {

	/**
	 * Read once in onCreate, so a subclass must set it before this onCreate runs; setting it later
	 * has no effect.
	 */
	protected boolean slidingMenuEnabled;

	/**
	 * The manager provides a way to communicate with the user when the status
	 * bar is not visible.
	 */
	private NotificationManager notificationManager;
	/**
	 * The notification builder provides a way to build status bar notification.
	 */
	private NotificationCompat.Builder notificationBuilder;

	private SlidingMenuHelper slidingMenuHelper;

	public boolean refreshForUserChanged = false;

	private File downloadDir = null;
	private File apkFile = null;

	/**
	 * Upgrade handler bound to this activity; onCreate sends it message 2 when LosApp.exited was
	 * set.
	 */
	public Handler handler = new AppUpgradeHandler(this);

	public static NotificationManager getNotificationManager(
			CheckUserLoginStatusAct act) {
		return act.notificationManager;
	}

	public static NotificationCompat.Builder getNotificationBuilder(
			CheckUserLoginStatusAct act) {
		return act.notificationBuilder;
	}

	public static void startDownload(CheckUserLoginStatusAct act,
			String downloadURL) {
		// The notification starts at 0 of 100 with the app name as title and is posted under the
		// id R.string.app_name, so later notify calls with that id replace it rather than add
		// another.
		String notificationTicker = act.getString(R.string.app_name);
		act.notificationManager = (NotificationManager) act
				.getSystemService(NOTIFICATION_SERVICE);
		act.notificationBuilder = new NotificationCompat.Builder(act);
		act.notificationBuilder
				.setSmallIcon(R.anim.download_notification_anim);
		act.notificationBuilder.setWhen(System.currentTimeMillis());
		act.notificationBuilder.setAutoCancel(true);

		act.notificationBuilder.setContentTitle(notificationTicker);
		act.notificationBuilder
				.setContentText(act.getString(
						R.string.already_downloaded_apk_percent_text,
						0));
		act.notificationBuilder.setProgress(100, 0, false);

		act.notificationManager.notify(R.string.app_name,
				act.notificationBuilder.build());

		// The download runs off the main thread, and startDownload returns right after starting
		// it.
		new Thread(new DownloadStartRunnable(act, downloadURL)).start();
	}

	public static File getApkFile(CheckUserLoginStatusAct act) {
		return act.apkFile;
	}

	public static void prepareApkFile(CheckUserLoginStatusAct act,
			String fileName) {
		// External storage is preferred; when it is not mounted the APK goes to the app's internal
		// files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			act.downloadDir = new File(AppConstants.apkDir);
		} else {
			act.downloadDir = act.getFilesDir();
		}
		act.apkFile = new File(act.downloadDir.getPath(), fileName + ".apk");
		try {
			if (!act.downloadDir.exists()) {
				act.downloadDir.mkdirs();
			}
			// Any earlier file with the same name is deleted so the download starts from an empty
			// file; an IOException is only printed, and apkFile is still set.
			if (act.apkFile.exists()) {
				act.apkFile.delete();
			}
			act.apkFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper must exist before initContent runs, because the subclass's setContentView and
		// findViewById calls go through it.
		if (slidingMenuEnabled) {
			slidingMenuHelper = new SlidingMenuHelper(this);
			slidingMenuHelper.create();
		}

		LosApp app = LosApp.getInstance();
		app.addActivity(this);
		// When not logged in, initContent is never called and the activity finishes after starting
		// LoginAct, although it was already added to LosApp.
		if (app.isLoggedIn()) {
			refreshForUserChanged = getIntent().getBooleanExtra(
					"key_code_refresh_act_for_user_changed",
					false);

			this.initContent(savedInstanceState);

			// The static flag is cleared before the message is sent, so each time it is set only
			// one logged-in activity sends message 2.
			if (LosApp.exited) {
				LosApp.exited = false;
				handler.sendEmptyMessage(2);
			}
		} else {
			startActivity(new Intent(this, LoginAct.class));
			finish();
		}

	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (slidingMenuHelper != null) {
			slidingMenuHelper.restoreState(savedInstanceState);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int id) {
		// When the activity's own views have no match, the lookup falls back to the helper, so
		// views in the menu layers are found too.
		View v = super.findViewById(id);
		if (v == null && slidingMenuHelper != null) {
			return (T) slidingMenuHelper.findView(id);
		}
		return (T) v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (slidingMenuHelper != null) {
			slidingMenuHelper.saveState(outState);
		}
		SessionUtils.getInstance();
		if (!SessionUtils.isShutdown()) {
			SessionUtils.getInstance();
			SessionUtils.shutdown();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// With a sliding menu the layout is inflated without a parent and passed to
		// setContentView(View), which adds it with MATCH_PARENT params and lets the helper attach
		// it.
		if (slidingMenuHelper != null) {
			setContentView(getLayoutInflater().inflate(layoutResID, null));
		} else {
			super.setContentView(layoutResID);
		}
	}

	@Override
	public void setContentView(View view) {
		if (slidingMenuHelper != null) {
			super.setContentView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			if (slidingMenuHelper != null) {
				slidingMenuHelper.attachContent(view);
			}
		} else {
			super.setContentView(view);
		}
	}

	/**
	 * Installs main_left_layout as the menu's behind view; without a helper it does nothing.
	 */
	public final void injectViews() {
		if (slidingMenuHelper != null) {
			setBehindContentView(getLayoutInflater().inflate(
					R.layout.main_left_layout, null));
		}
	}

	public void setBehindContentView(View view) {
		if (slidingMenuHelper != null) {
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			if (slidingMenuHelper != null) {
				slidingMenuHelper.attachBehind(view);
			}
		}
	}

	/**
	 * Returns null when the sliding menu is disabled, so callers must check.
	 */
	public final SlidingMenu checkTopActivity() {
		return slidingMenuHelper != null ? slidingMenuHelper.slidingMenu : null;
	}

	public abstract void initContent(Bundle savedInstanceState);

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		// The menu gets the key first; only a key it does not consume reaches the default
		// handling.
		if (slidingMenuHelper != null) {
			ret = slidingMenuHelper.handleKeyUp(keyCode);
		}
		if (!ret) {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}

	public int getVersionCode() {
		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);

			if (pi != null) {
				int code = pi.versionCode;
				AppLog.logVerbose(getClass(), "Version="+code);
				return code;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 13 is matched in onOptionsItemSelected to log out.
		menu.add(0, 13, 13,
				R.string.menu_logout_user_text);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case 13:
			logout();
			ret = super.onOptionsItemSelected(item);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	public final void logout() {
		// Broadcasts the logout action, then asks PushMessageService to release the push id
		// mapping (add flag false), then opens LoginAct and finishes this activity.
		Intent broadcastIntent = new Intent();
		broadcastIntent
				.setAction("com.fenghuoyun.android.intent.ACTION_USER_USER_LOGOUT");
		sendBroadcast(broadcastIntent);

		Intent intent = new Intent(CheckUserLoginStatusAct.this,
				PushMessageService.class);
		intent.putExtra("event",
				"match_or_release_cid_and_user_id");
		intent.putExtra(
				"add_cid_uid_mapping",
				false);
		this.startService(intent);

		startActivity(new Intent(this, LoginAct.class));
		finish();
	}

	public final void takePhoto(String filePath) {
		// The camera writes straight to this file Uri, and the result comes back with request code
		// 102. With no mounted external storage the Uri is null and nothing starts; if no app can
		// take the photo, the exception is only printed.
		Uri uri = createImageUri(filePath);
		if (uri != null) {
			try {
				/** 图片输出的路径 */
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE, null);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent,
						102);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据外存状态，创建文件路径
	 * 
	 * @return 文件路径
	 */
	protected static Uri createImageUri(String path) {
		Uri uri = null;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			// The missing parent directories and an empty target file are created first so the
			// camera app has somewhere to write; creation errors are only printed, and the Uri is
			// still returned.
			File localFile = new File(path);
			File localFilePath = localFile.getParentFile();
			if (!localFilePath.exists()) {
				localFilePath.mkdirs();
			}
			try {
				localFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			uri = Uri.fromFile(localFile);
		}

		return uri;
	}

	public final String getImageSavePath() {
		String imageSavePath = null;
		// Returns null after a toast when the external files directory is unavailable; otherwise
		// the path is its ".image" subfolder plus a name built from the user id.
		File externalDir = getExternalFilesDir(".image/");
		if (externalDir != null) {
			long userId = ThreeMinuteClassroomApplication.getApp().getUserId();
			String username = StringUtils.createNumberedImageName(userId);
			imageSavePath = externalDir.getPath() + "/" + username;
		}
		if (imageSavePath == null) {
			ToastUtils.show(this, R.string.external_storage_not_state,
					Toast.LENGTH_SHORT);
		}
		return imageSavePath;
	}

	/**
	 * 调用系统裁剪图片
	 * 
	 * @param imagePath
	 *            要裁剪的图片的地址
	 */
	public final void cropImage(String imagePath) {
		// The cropped image is written back to the same Uri, replacing the source; the result
		// comes back with request code 103 through a chooser.
		File dataFile = new File(imagePath);
		Uri uri = Uri.fromFile(dataFile);

		// 调用系统裁剪图片
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的view可以剪裁
		cropIntent.putExtra("crop", "true");
		// 设置是否返回数据
		boolean returnData = false;
		try {
			// return-data is true only on the Samsung products GT-I9108 and GT-I9103; any
			// exception during the check leaves it false.
			if (Build.BRAND.equals("samsung")
					&& (Build.PRODUCT.equals("GT-I9108") || Build.PRODUCT
							.equals("GT-I9103"))) {
				returnData = true;
			}
		} catch (Exception e) {
			AppLog.logException(getClass(), "returnData", e);
		}
		cropIntent.putExtra("return-data", returnData);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		cropIntent.putExtra("noFaceDetection", true);
		cropIntent.putExtra("outputFormat",
				"JPEG");
		cropIntent.putExtra("scale", true);
		startActivityForResult(
				Intent.createChooser(cropIntent, null),
				103);
	}

}
