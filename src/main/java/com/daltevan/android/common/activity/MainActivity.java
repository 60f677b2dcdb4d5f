/*
 * Abstract root screen whose exit ends the whole app through LosApp. When the app is logged in,
 * onCreate broadcasts a login action carrying this package name. Unless keepLoggedIn is set,
 * onDestroy broadcasts the matching logout, finish exits the app, and back must be pressed twice
 * within 3 seconds to exit.
 */
package com.daltevan.android.common.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.daltevan.android.common.context.LosApp;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.MainTimerTask;
import unnamed.StringRes;

/**
 * 主Activity，即一旦退出此Activity，则退出了整个程序，主要是木页面。
 */

public abstract class MainActivity extends CheckLoginActivity {

	private boolean backPressedOnce = false;

	protected boolean keepLoggedIn;

	/**
	 * Clears the flag from outside the activity; always returns false.
	 */
	public static boolean resetBackPressedOnce(MainActivity activity) {
		activity.backPressedOnce = false;
		return false;
	}

	@TargetApi(12)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LosApp app = LosApp.getInstance();
		if (app.isLoggedIn()) {
			Intent intent = new Intent("com.fenghuoyun.android.intent.ACTION_APP_LOGIN");
			String packageName = this.getPackageName();
			intent.putExtra("app_name", packageName);

			// FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12 and lets the broadcast reach
			// receivers in stopped apps.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			this.sendBroadcast(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!keepLoggedIn) {
			Intent intent = new Intent("com.fenghuoyun.android.intent.ACTION_APP_LOGOUT");
			String packageName = this.getPackageName();
			intent.putExtra("app_name", packageName);
			this.sendBroadcast(intent);
		}
	}

	@Override
	public void finish() {
		if (!keepLoggedIn) {
			LosApp app = LosApp.getInstance();
			// Skipped when the app already reports that it is exiting, so exitApp does not run
			// twice.
			if (!app.isExitApp()) {
				app.exitApp();
			}
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		if (keepLoggedIn) {
			super.onBackPressed();
		} else {
			// A second back press within 3 s exits the app. The first press shows a hint and
			// schedules MainTimerTask to clear the flag.
			if (backPressedOnce) {
				backPressedOnce = false;

				LosApp app = LosApp.getInstance();
				app.exitApp();

			} else {
				backPressedOnce = true;

				TimerTask timerTask = new MainTimerTask(this);
				// Each first press starts its own Timer, whose thread runs the task after 3000 ms.
				Timer backTimer = new Timer();
				backTimer.schedule(timerTask, 3000);

				Toast.makeText(
						this.getApplicationContext(),
						this.getString(StringRes.need_click_back_to_exit_text,
								this.getString(StringRes.app_name)),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
