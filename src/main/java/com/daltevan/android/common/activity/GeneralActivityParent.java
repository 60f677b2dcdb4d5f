/*
 * Base FragmentActivity for the app's screens, combining view injection, progress dialogs and
 * optional account-session tracking. Every setContentView override fills ViewInject-annotated
 * fields from the new layout and attaches the handlers named in the annotation. When
 * LosApp.sessionTracking is on, onStart starts the logged-in session, onBackPressed stops it, and
 * onStop either checks the top task directly or posts a check task in the user-center package. The
 * stateSaved flag is set in onSaveInstanceState and onDestroy and cleared in onResume, and it
 * blocks showProgressDialog2 in between. onDestroy calls releaseFields, which subclasses extend to
 * drop their own references.
 */
package com.daltevan.android.common.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.Select;
import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.context.LosApp;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.ProgressListener;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.ActivityCallbackImpl;
import unnamed.NegativeClickListener;
import unnamed.NegativeDialogListener;
import unnamed.PositiveDialogListener;
import unnamed.PositiveClickListener;
import unnamed.StopCheckRunnable;
import unnamed.MainHandler;
import unnamed.ViewEventListeners;
import unnamed.AppLog;
import unnamed.DialogUtils;
import unnamed.AccountSession;

public class GeneralActivityParent extends FragmentActivity {
	/**
	 * Shared by all instances and created by the first onCreate; post and postDelayed silently do
	 * nothing until it exists.
	 */
	protected static MainHandler mainHandler;
	public AlertDialog progressDialog;
	public ProgressBar progressBar;
	protected ProgressBar secondProgressBar;
	public TextView progressPercent;
	protected TextView progressPercentSecond;
	private ActivityManager activityManager;
	private DialogFragment networkDialogFragment;
	@SuppressLint("InlinedApi")
	public static final int dialogTheme = Build.VERSION.SDK_INT < 11 ? android.R.style.Theme_Dialog : android.R.style.Theme_Holo_Dialog;
	protected boolean interrupted = false;
	/**
	 * Exposed through static accessors; progressValue is what updateProgress displays, starting at
	 * 100.
	 */
	private long progressTimestamp = 0;
	private int progressValue = 100;
	/**
	 * Progress listener bound to this activity.
	 */
	protected ProgressListener callback = new ActivityCallbackImpl(this);

	public static long getProgressTimestamp(GeneralActivityParent generalActivity) {
		return generalActivity.progressTimestamp;
	}

	public static long setProgressTimestamp(GeneralActivityParent generalActivity, long value) {
		return generalActivity.progressTimestamp = value;
	}

	public static int getProgressValue(GeneralActivityParent generalActivity) {
		return generalActivity.progressValue;
	}

	/**
	 * Static entry point so helper objects can run the private top-activity check.
	 */
	public static void runTopActivityCheck(GeneralActivityParent generalActivity) {
		generalActivity.checkTopActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LosApp app = LosApp.getInstance();
		// Later activities reuse the handler built with the first one instead of creating their
		// own.
		if (mainHandler == null) {
			mainHandler = new MainHandler(this);
		}
		// Creating a new screen clears a pending exit flag on the application.
		if (app != null && app.isExitApp()) {
			app.resetExitApp();
		}
		// The title feature must be requested before any content view is set, which is why it
		// happens here. activityManager is fetched only in this branch, and checkTopActivity
		// depends on it.
		if (LosApp.sessionTracking) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
			getWindow().addFlags(0x08000000);
			activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		}
	}

	@Override
	public void onStart() {
		if (LosApp.sessionTracking) {
			LosApp app = LosApp.getInstance();
			// Starts the session only for a logged-in user whose session is not already running,
			// so moving between screens does not restart it.
			if (app != null && app.isLoggedIn()) {
				AccountSession session = app.getSession();
				if (session != null && !session.isStarted()) {
					session.start();
				}
			}
		}
		super.onStart();
	}

	@Override
	protected void onResume() {
		// Once resumed, fragment dialogs may be shown again.
		stateSaved = false;
		super.onResume();
	}

	@Override
	public void onStop() {
		if (LosApp.sessionTracking) {
			// In the user-center package the check is posted to the shared handler; in any other
			// package the top task is checked immediately.
			if (getPackageName().equals(LosApp.userPackageName)) {
				mainHandler.post(stopCheckTask);
			} else {
				checkTopActivity();
			}
		}
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		if (LosApp.sessionTracking) {
			LosApp app = LosApp.getInstance();
			if (app != null) {
				AccountSession session = app.getSession();
				if (session != null) {
					session.stop();
				}
			}
		}
		super.onBackPressed();
	}

	/**
	 * Posted by onStop in the user-center package.
	 */
	private Runnable stopCheckTask = new StopCheckRunnable(this);

	@Override
	public void setContentView(int layoutResID) {
		// Injection must follow the content change because findViewById only sees views once the
		// layout is set.
		super.setContentView(layoutResID);
		injectViews();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injectViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injectViews();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Dialogs are dismissed and stateSaved is set before saving, so showProgressDialog2
		// refuses fragment transactions that would fail after this point.
		dismissProgressDialog();
		dismissDialog();
		stateSaved = true;
		super.onSaveInstanceState(outState);
	}

	public final void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Writes progressValue to the alert's bar and percent text, and does nothing until
	 * showProgressAlert has built them. A value of 40 sets the bar to 40 of 100 and formats
	 * upload_data_progress with 40.
	 */
	public final void updateProgress() {
		if (progressBar != null && progressPercent != null) {
			progressBar.setProgress(progressValue);
			progressPercent.setText(getString(StringRes.upload_data_progress, progressValue));
		}
	}

	public boolean stateSaved;

	@Override
	protected void onDestroy() {
		stateSaved = true;
		// releaseFields runs before super.onDestroy, and subclasses' versions call super last, so
		// every level clears its references.
		releaseFields();
		System.gc();
		super.onDestroy();
	}

	/**
	 * Drops dialog, view and fragment references; overriding versions should call this.
	 */
	protected void releaseFields() {
		activityManager = null;
		progressDialog = null;
		progressBar = null;
		secondProgressBar = null;
		progressPercent = null;
		progressPercentSecond = null;
		progressFragment = null;
		networkDialogFragment = null;
	}

	/**
	 * post and postDelayed go through the shared main handler.
	 */
	public static void post(Runnable action) {
		if (null != mainHandler) {
			mainHandler.post(action);
		}
	}

	public static void postDelayed(Runnable action, long delayMillis) {
		if (null != mainHandler) {
			mainHandler.postDelayed(action, delayMillis);
		}
	}

	// 注入元素 间的关联
	private void injectViews() {
		// Scans only fields declared on the runtime class itself, not inherited ones. Each
		// ViewInject field gets the matching view, then the listeners whose method names the
		// annotation gives are built by ViewEventListeners.
		Field[] fields = getClass().getDeclaredFields();
		if (fields != null && fields.length > 0) {
			for (Field field : fields) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject != null) {
					// id() wins when nonzero; with id 0 and value set to some layout id, value is
					// used.
					int viewId = viewInject.id() != 0 ? viewInject.id() : viewInject.value();
					try {
						field.setAccessible(true);
						field.set(this, findViewById(viewId));
					} catch (Exception e) {
						e.printStackTrace();
					}

					String clickMethod = viewInject.click();
					// Each listener is attached only when its method name is nonempty and the
					// field holds a view of the needed type; a failure is printed and the
					// remaining steps still run.
					if (!TextUtils.isEmpty(clickMethod)) {
						try {
							Object obj = field.get(this);
							if (obj instanceof View) {
								((View) obj).setOnClickListener(new ViewEventListeners(this).click(clickMethod));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					String longClickMethod = viewInject.longClick();
					if (!TextUtils.isEmpty(longClickMethod)) {
						try {
							Object obj = field.get(this);
							if (obj instanceof View) {
								((View) obj).setOnLongClickListener(new ViewEventListeners(this).longClick(longClickMethod));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					String itemClickMethod = viewInject.itemClick();
					// Item click and long-click handlers apply only to AbsListView fields.
					if (!TextUtils.isEmpty(itemClickMethod)) {
						try {
							Object obj = field.get(this);
							if (obj instanceof AbsListView) {
								((AbsListView) obj).setOnItemClickListener(new ViewEventListeners(this).itemClick(itemClickMethod));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					String itemLongClickMethod = viewInject.itemLongClick();
					if (!TextUtils.isEmpty(itemLongClickMethod)) {
						try {
							Object obj = field.get(this);
							if (obj instanceof AbsListView) {
								((AbsListView) obj).setOnItemLongClickListener(new ViewEventListeners(this).itemLongClick(itemLongClickMethod));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					String checkedMethod = viewInject.checkedChange();
					// Checked-change handlers apply only to CompoundButton fields.
					if (!TextUtils.isEmpty(checkedMethod)) {
						try {
							Object obj = field.get(this);
							if (obj instanceof CompoundButton) {
								((CompoundButton) obj).setOnCheckedChangeListener(new ViewEventListeners(this).checkedChange(checkedMethod));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					Select selectedMethodAnnon = viewInject.select();
					// The selection listener is set only when a selected method is named; the
					// nothing-selected name is passed as given.
					if (!TextUtils.isEmpty(selectedMethodAnnon.selected())) {
						String sm = selectedMethodAnnon.selected();
						String nsm = selectedMethodAnnon.nothingSelected();
						try {
							Object obj = field.get(this);
							if (obj instanceof View) {
								((AbsListView) obj).setOnItemSelectedListener(new ViewEventListeners(this).itemSelected(sm).nothingSelected(nsm));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * The single loading fragment shared by showProgressDialog2 and dismissProgressDialog.
	 */
	private ProgressDialogFragment progressFragment;

	/**
	 * Shows or retitles the single loading fragment, and refuses once state is saved because the
	 * fragment transaction would fail then. A title of 0 means the loading_text resource. A
	 * fragment not attached to an activity is only retitled; an attached one is dismissed and
	 * replaced by a new one under the tag progressDialog.
	 */
	public final synchronized void showProgressDialog2(int title) {
		if (stateSaved) {
			AppLog.logError(getClass(), "Can not perform showProgressDialog(" + title + ") after onSaveInstanceState!");
			return;
		}
		ProgressDialogFragment progressFragment = this.progressFragment;
		if (title == 0) {
			title = StringRes.loading_text;
		}
		if (progressFragment != null) {
			// we use activity to decide dismiss fragment or not...
			if (progressFragment.getActivity() == null) {
				progressFragment.updateTitle(title);
			} else {
				dismissFragment(progressFragment);
				progressFragment = ProgressDialogFragment.newInstance(title);
				progressFragment.show(getSupportFragmentManager(), "progressDialog");
			}
		} else {
			progressFragment = ProgressDialogFragment.newInstance(title);
			progressFragment.show(getSupportFragmentManager(), "progressDialog");
		}
		this.progressFragment = progressFragment;
	}

	/**
	 * Dismisses only fragments still attached to an activity; allowing state loss avoids an
	 * exception after state is saved.
	 */
	private static void dismissFragment(DialogFragment fragment) {
		if (fragment != null && fragment.getActivity() != null) {
			fragment.dismissAllowingStateLoss();
		}
	}

	/**
	 * Synchronized with showProgressDialog2 so the fragment field is not replaced midway through a
	 * show.
	 */
	public final synchronized void dismissProgressDialog() {
		dismissFragment(progressFragment);
		progressFragment = null;
	}

	/**
	 * Replaces any earlier network dialog, whose type 100 is also what openWirelessSettings acts
	 * on.
	 */
	public final void showNetworkDialog() {
		dismissFragment(networkDialogFragment);
		networkDialogFragment = MyAlertDialogFragment.newInstance(StringRes.network_dialog_title, StringRes.network_dialog_content, StringRes.setting_text, StringRes.cancel_text);
		networkDialogFragment.show(getSupportFragmentManager(), "100");
	}

	@SuppressLint("InflateParams")
	public final AlertDialog showProgressAlert(int title) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setTitle(title);
		} else {
			LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(this, dialogTheme));
			View dialogView = inflater.inflate(LayoutRes.alert_dialog_progress_holo, null);
			progressBar = (ProgressBar) dialogView.findViewById(IdRes.progress);
			progressBar.setMax(100);
			secondProgressBar = (ProgressBar) dialogView.findViewById(IdRes.progress_second);
			secondProgressBar.setMax(100);

			progressPercent = (TextView) dialogView.findViewById(IdRes.progress_percent);
			progressPercent.setVisibility(View.VISIBLE);

			progressPercentSecond = (TextView) dialogView.findViewById(IdRes.progress_percent_second);
			progressDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, dialogTheme)).setTitle(title).setView(dialogView).setPositiveButton(StringRes.retry_text, new PositiveClickListener(this))
					.setNegativeButton(StringRes.stop_text, new NegativeClickListener(this)).create();
			progressDialog.setCanceledOnTouchOutside(false);
			DialogUtils.hookDialogHandler(progressDialog);
			progressDialog.show();
		}
		return progressDialog;
	}

	/**
	 * Affects only the positive (retry) button; a null dialog or missing button is ignored.
	 */
	public static void setButtonVisibility(AlertDialog dialog, int visibility) {
		if (dialog != null) {
			Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			if (btn != null) {
				btn.setVisibility(visibility);
			}
		}
	}

	public void showProgressBar() {
		// progressBar is null until showProgressAlert has run.
		progressBar.setVisibility(View.VISIBLE);
	}

	public static void resetStaticState() {
	}

	public void onProgressCancel() {
	}

	/**
	 * Acts only on dialog type 100. API 11 and later use the wireless settings action; older
	 * versions name the settings component directly.
	 */
	public final void openWirelessSettings(int dialogType) {
		if (100 == dialogType) {
			final Intent intent;
			if (android.os.Build.VERSION.SDK_INT > 10) {
				intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			} else {
				intent = new Intent();
				ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
				intent.setComponent(comp);
				intent.setAction("android.intent.action.VIEW");
			}
			startActivity(intent);
		}
	}

	/**
	 * Reads the most recent task and stops the account session when its top activity belongs to
	 * another package, meaning the user has left this app. Needs activityManager, which onCreate
	 * sets only under session tracking.
	 */
	private void checkTopActivity() {
		String thisPackageName = getPackageName();
		ActivityManager manager = activityManager;
		List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
		ActivityManager.RunningTaskInfo runningTaskInfo = list.get(0);
		LosApp app = LosApp.getInstance();
		AccountSession session = app.getSession();
		if (runningTaskInfo != null) {
			if (!thisPackageName.equals(runningTaskInfo.topActivity.getPackageName())) {
				if (session != null) {
					session.stop();
				}
			}
		}
	}

	/**
	 * 显示对话框
	 */
	public static class MyAlertDialogFragment extends DialogFragment {

		/**
		 * 每个弹出框设定成一个唯一的，不一样的code
		 */
		private int dialogType = 0;

		public static int getDialogType(MyAlertDialogFragment fragment) {
			return fragment.dialogType;
		}

		/**
		 * Ids go into the arguments bundle so they survive re-creation. dialogType is also kept in
		 * the arguments and restored in onCreateDialog.
		 */
		public static MyAlertDialogFragment newInstance(int title, int content, int positive, int negative) {
			MyAlertDialogFragment frag = new MyAlertDialogFragment();
			Bundle args = new Bundle();
			args.putInt("title_string_id", title);
			args.putInt("content_string_id", content);
			args.putInt("positive_string_id", positive);
			args.putInt("negative_string_id", negative);
			args.putInt("dialog_type", 100);
			frag.setArguments(args);
			frag.dialogType = 100;
			return frag;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int title = getArguments().getInt("title_string_id");
			int content = getArguments().getInt("content_string_id");
			int positive = getArguments().getInt("positive_string_id");
			int negative = getArguments().getInt("negative_string_id");
			dialogType = getArguments().getInt("dialog_type", dialogType);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			return builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(title).setMessage(content).setPositiveButton(positive, new PositiveDialogListener(this)).setNegativeButton(negative, new NegativeDialogListener(this)).create();
		}
	}

	/**
	 * The loading dialog of showProgressDialog2; its title is a string resource id kept in the
	 * arguments.
	 */
	public static class ProgressDialogFragment extends DialogFragment {

		/**
		 * Marked not cancelable, so back presses do not close the loading dialog.
		 */
		public static ProgressDialogFragment newInstance(int title) {
			ProgressDialogFragment frag = new ProgressDialogFragment();
			Bundle args = new Bundle();
			args.putInt("title_string_id", title);
			frag.setArguments(args);
			frag.setCancelable(false);
			return frag;
		}

		/**
		 * Stores the new id in the arguments so a re-created dialog uses it, and changes the
		 * visible message only while attached.
		 */
		public void updateTitle(int title) {
			getArguments().putInt("title_string_id", title);
			Dialog dialog = getDialog();
			if (dialog instanceof ProgressDialog && getActivity() != null) {
				((ProgressDialog) dialog).setMessage(getString(title));
			}
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Indeterminate spinner whose message is the title id stored in the arguments.
			ProgressDialog dialog = new ProgressDialog(getActivity());
			dialog.setIndeterminate(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage(getString(getArguments().getInt("title_string_id")));
			return dialog;
		}
	}
}
