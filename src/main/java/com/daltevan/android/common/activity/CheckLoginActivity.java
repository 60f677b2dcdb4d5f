/*
 * Base activity that gates a screen on login. On creation it checks the app-wide user and login
 * state. If either is missing, it broadcasts a login request to the separate user-center package,
 * or, when that package is not installed, shows a dialog offering to download it. The download
 * state (APK file, notification, dialog, progress bar) lives in private fields, and static
 * accessors let helper objects that receive this activity, such as the download task and the click
 * listener, reach it. prepareApkFile creates the target file, and startDownload posts the
 * notification before starting the worker thread.
 */
package com.daltevan.android.common.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.daltevan.android.common.context.LosApp;

import java.io.File;
import java.io.IOException;
import java.util.List;

import unnamed.UserCenterDownloadClickListener;
import unnamed.DownloadTask;
import unnamed.AppConstants;
import unnamed.AppLog;
import unnamed.StringUtils;
import unnamed.SessionUtils;
import unnamed.DialogUtils;
import com.daltevan.android.threeminuteclassroom.R;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.UpdateMessageHandler;

@SuppressLint({"InlinedApi", "NewApi", "HandlerLeak"})
public abstract class CheckLoginActivity extends GeneralActivityParent {
	/** 相对于本activity的刷新,是否因为账号切换导致的 **/
	public boolean refreshForUserChanged = false;
	// Sent with the login broadcast as the allow_offline_login extra; false unless a subclass sets
	// it.
	protected boolean allowOfflineLogin;

	// Directory and target file for the downloaded APK, set by prepareApkFile and nulled in
	// releaseFields.
	private File apkDir = null;
	private File apkFile = null;

	// True while a download runs, written only through setDownloading; when set, startLogin closes
	// instead of prompting again and onResume closes the activity.
	private boolean downloading = false;

	// startLogin uses this when set and otherwise falls back to getPackageManager().
	private android.content.pm.PackageManager packageManager;

	private NotificationManager notificationManager;

	private NotificationCompat.Builder notificationBuilder;

	private AlertDialog downloadDialog;

	// Progress bar inside the download dialog, built with max 100 and hidden until the download
	// starts.
	private ProgressBar progressBar2;

	// Message handler bound to this activity; onCreate sends message 2 and onResume sends message
	// 102 through it.
	private Handler handler = new UpdateMessageHandler(this);

	// Static getters and setters let helper objects holding this activity read its private
	// download state.
	public static Handler getHandler(CheckLoginActivity checklogin) {
		return checklogin.handler;
	}

	// Uses the external download directory when external storage is mounted, otherwise the app's
	// private files directory, then recreates apkName + ".apk" there as an empty file, so "user"
	// becomes user.apk. A leftover file is deleted first so old bytes never mix with the new
	// download; an IOException is only printed, leaving apkFile set even if the file was not
	// created.
	public static void prepareApkFile(CheckLoginActivity checklogin, String apkName) {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			checklogin.apkDir = new File(AppConstants.DOWNLOAD_DIR);
		} else {
			checklogin.apkDir = checklogin.getFilesDir();
		}
		checklogin.apkFile = new File(checklogin.apkDir.getPath(), apkName + ".apk");
		try {
			if (!checklogin.apkDir.exists()) {
				checklogin.apkDir.mkdirs();
			}
			if (checklogin.apkFile.exists()) {
				checklogin.apkFile.delete();
			}
			checklogin.apkFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// Picks the user-center name or this app's name as the title, shows a progress notification at
	// 0 of 100, then runs DownloadTask on a new thread; the builder must exist before the thread
	// starts.
	public static void startDownload(CheckLoginActivity checklogin, String appDownloadUrl, boolean isUsercenterVersion) {
		String appname;
		if (isUsercenterVersion) {
			appname = checklogin.getString(StringRes.user_center_app_name_text);
		} else {
			appname = checklogin.getString(StringRes.app_name);
		}
		checklogin.notificationManager = (NotificationManager) checklogin.getSystemService(Context.NOTIFICATION_SERVICE);
		checklogin.notificationBuilder = new NotificationCompat.Builder(checklogin);
		checklogin.notificationBuilder.setSmallIcon(R.drawable.download_notification_anim);
		checklogin.notificationBuilder.setWhen(System.currentTimeMillis());
		checklogin.notificationBuilder.setAutoCancel(true);
		checklogin.notificationBuilder.setContentTitle(appname);
		checklogin.notificationBuilder.setContentText(checklogin.getString(StringRes.already_downloaded_apk_percent_text, 0));
		checklogin.notificationBuilder.setProgress(100, 0, false);
		Notification notification = checklogin.notificationBuilder.build();
		// The app_name resource id serves as the notification id, so later notify calls with the
		// same id replace this notification instead of adding one.
		checklogin.notificationManager.notify(StringRes.app_name, notification);

		// start download after prepare notificationBuilder
		Thread thread = new Thread(new DownloadTask(checklogin, isUsercenterVersion, appDownloadUrl));
		thread.start();
	}

	// Returns the assigned value, as an assignment expression does.
	public static boolean setDownloading(CheckLoginActivity checklogin, boolean value) {
		return checklogin.downloading = value;
	}

	public static NotificationCompat.Builder getNotificationBuilder(CheckLoginActivity checklogin) {
		return checklogin.notificationBuilder;
	}

	public static AlertDialog getDownloadDialog(CheckLoginActivity checklogin) {
		return checklogin.downloadDialog;
	}

	public static ProgressBar getProgressBar(CheckLoginActivity checklogin) {
		return checklogin.progressBar2;
	}

	public static File getApkFile(CheckLoginActivity checklogin) {
		return checklogin.apkFile;
	}

	public static NotificationManager getNotificationManager(CheckLoginActivity checklogin) {
		return checklogin.notificationManager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LosApp app = LosApp.getInstance();
		app.addActivity(this);
		// A missing user or logged-out state hands off to startLogin, which either broadcasts a
		// login request and finishes or shows the download dialog.
		if (null == app.getUser() || false == app.isLoggedIn()) {
			startLogin();
		} else {
			// The change-user menu item puts this extra on its intent, so a screen reopened after
			// switching accounts knows it was refreshed for that reason.
			refreshForUserChanged = getIntent().getBooleanExtra("key_code_refresh_act_for_user_changed", false);

			// Runs only when the exited flag is set and the app_english_name resource id is
			// nonzero; the flag is cleared first so message 2 goes out once per exit.
			if (LosApp.exited && StringRes.app_english_name != 0) {
				LosApp.exited = false;
				handler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	protected void onResume() {
		// On returning while a download runs and the dialog has been built, message 102 is queued
		// for one second later and this activity closes.
		if (downloading && downloadDialog != null && progressBar2 != null) {
			handler.sendEmptyMessageDelayed(102, 1000);
			finish();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// getInstance is called before each static check, presumably so the singleton exists
		// before isShutdown or shutdown runs.
		SessionUtils.getInstance();
		if (!SessionUtils.isShutdown()) {
			SessionUtils.getInstance();
			SessionUtils.shutdown();
		}
		super.onDestroy();
	}

	@Override
	protected final void releaseFields() {
		// Drops download references before the parent clears its own dialog fields; the parent's
		// onDestroy calls this.
		packageManager = null;
		notificationManager = null;
		notificationBuilder = null;
		apkDir = null;
		apkFile = null;
		downloadDialog = null;
		progressBar2 = null;
		super.releaseFields();
	}

	@SuppressLint("InflateParams")
	public final void startLogin() {
		// you need have user center app installed
		// if not installed,please download and install user center app first!
		boolean has = false;
		PackageManager pm = null == packageManager ? getPackageManager() : packageManager;
		// Checks every installed package for LosApp.userPackageName.
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(LosApp.userPackageName)) {
				has = true;
				break;
			}
		}

		AppLog.logInfo(CheckLoginActivity.class, "startLogin   installedUserCenterApp>>>" + has);

		if (has) {
			// Login is handed to the user-center app by broadcast; on API 12 and later
			// FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in a stopped package still get it.
			Intent loginIntent = new Intent("com.fenghuoyun.android.los.user.ACTION_USER_LOGIN");
			putLoginExtras(loginIntent, false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				loginIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			loginIntent.putExtra("allow_offline_login", this.allowOfflineLogin);
			sendBroadcast(loginIntent);
			finish();
		} else {
			// Without the user-center app, an already-running download just closes this screen;
			// otherwise the download prompt is built.
			if (downloading) {
				finish();
			} else {
				LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(this, dialogTheme));
				View dialogView = inflater.inflate(LayoutRes.alert_dialog_progress_holo, null);
				progressBar2 = (ProgressBar) dialogView.findViewById(IdRes.progress);
				progressBar2.setMax(100);
				// 这里先不显示进度条,等开始下载的时候再显示
				progressBar2.setVisibility(View.GONE);
				// The dialog and progressBar2 stay in fields so the download code can reach them
				// through the static getters; the positive button hands off to
				// UserCenterDownloadClickListener.
				downloadDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, dialogTheme)).setIconAttribute(android.R.attr.alertDialogIcon)
						.setTitle(StringRes.user_center_download_title)
						.setMessage(getString(StringRes.user_center_download_message, getString(StringRes.app_name))).setView(dialogView)
						.setPositiveButton(getText(StringRes.download_text), new UserCenterDownloadClickListener(this)).create();
				DialogUtils.hookDialogHandler(downloadDialog);
				downloadDialog.show();
			}
		}
	}

	// Tells the login app where to return. The package is always this application's. The class
	// comes from the KEY_CODE_LOGIN_FROM_ACTIVITY extra, is replaced by the launch activity when
	// wantClassName is true and one exists, and falls back to this class when empty. For example,
	// startLogin passes false, so a screen opened without the extra reports its own class.
	private void putLoginExtras(Intent loginIntent, boolean wantClassName) {
		Bundle extras = new Bundle();
		Intent intent = getIntent();
		String fromClassName = intent.getStringExtra("KEY_CODE_LOGIN_FROM_ACTIVITY");
		String fromPkg = getApplication().getPackageName();
		if (wantClassName) {
			Intent starter = getPackageManager().getLaunchIntentForPackage(fromPkg);
			if (null != starter) {
				fromClassName = starter.getComponent().getClassName();
			}
		}
		if (StringUtils.isEmpty(new String[] { fromClassName })) {
			fromClassName = this.getClass().getName();
		}
		extras.putString("KEY_CODE_LOGIN_FROM_PACKAGE", fromPkg);
		extras.putString("KEY_CODE_LOGIN_FROM_ACTIVITY", fromClassName);
		loginIntent.putExtras(extras);
	}

	// Returns this package's versionCode, or 0 when the lookup fails.
	public final int getVersionCode() {
		int versionCode = 0;
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo info = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			if (null != info) {
				versionCode = info.versionCode;
				AppLog.logVerbose(getClass(), "Version=" + versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Ids 10 and 12 are the ones onOptionsItemSelected dispatches on.
		menu.add(Menu.NONE, 10, 10, StringRes.menu_user_setting);
		menu.add(Menu.NONE, 12, 12, StringRes.menu_change_user_text);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuId = item.getItemId();
		Intent intent = new Intent();
		// Ids 10 and 11 only set an action and reach the shared broadcast at the end; 12 and 13
		// send their own broadcasts and close this screen.
		if (menuId == 10) {
			intent.setAction("com.fenghuoyun.android.los.user.ACTION_USER_INFO_SETTING");
		} else if (menuId == 11) {
			intent.setAction("com.fenghuoyun.android.los.user.ACTION_USER_TEACHING_MATERIAL_SETTING");
		} else if (menuId == 12) {
			// The change-user intent carries the launch activity as return target plus the refresh
			// flag that onCreate reads back.
			Intent intentlogout = new Intent();
			intentlogout.setAction("com.fenghuoyun.android.los.user.ACTION_CHANGE_USER");
			putLoginExtras(intentlogout, true);
			intentlogout.putExtra("key_code_refresh_act_for_user_changed", true);
			sendIntentWithFlag(intentlogout);
			finish();
			return super.onOptionsItemSelected(item);
		} else if (menuId == 13) {
			intent.setAction("com.fenghuoyun.android.intent.ACTION_USER_USER_LOGOUT");
			// The change-user-state broadcast goes out before the logout action.
			Intent intentlogout = new Intent();
			intentlogout.setAction("com.fenghuoyun.android.los.user.ACTION_CHANGE_USER_STATE");
			sendIntentWithFlag(intentlogout);
			sendIntentWithFlag(intent);
			finish();
			return super.onOptionsItemSelected(item);
		}

		sendIntentWithFlag(intent);
		return super.onOptionsItemSelected(item);
	}

	// Any exception from sending is discarded, so a failed broadcast never reaches the caller.
	private void sendIntentWithFlag(Intent intent) {
		try {
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}
}
