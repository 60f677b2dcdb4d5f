package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import com.daltevan.android.threeminuteclassroom.R;

/**
 * Shows and hides a single progress dialog from any thread by posting tasks to the activity's UI
 * thread. The dialog reference is shared with those tasks, which create, update or clear it.
 */
public final class ProgressDialogHelper {
	Activity activity;
	ProgressDialog progressDialog;

	public ProgressDialogHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Reports false when no dialog has been created or the last one was cleared.
	 */
	public boolean isShowing() {
		if (this.progressDialog != null) {
			return progressDialog.isShowing();
		}

		return false;
	}

	/**
	 * The message is resolved now on the calling thread; the dialog work happens later on the UI
	 * thread.
	 */
	public void show() {

		CharSequence message = activity.getText(R.string.processing); 
		Runnable showProgressTask = new ShowProgressTask(this, message);
		activity.runOnUiThread(showProgressTask);
	}

	public void dismiss() {
		Runnable dismissProgressTask = new DismissProgressTask(this);
		activity.runOnUiThread(dismissProgressTask);
	}

}
