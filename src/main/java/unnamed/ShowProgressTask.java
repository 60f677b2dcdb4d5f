package unnamed;

import android.app.ProgressDialog;

/**
 * Runs on the UI thread to show the progress dialog, or to change its message if one is already
 * showing.
 */
final class ShowProgressTask implements Runnable {
	final ProgressDialogHelper helper;
	private final CharSequence message;

	ShowProgressTask(ProgressDialogHelper helper, CharSequence message) {
		this.helper = helper;
		this.message = message;
	}

	@Override
	public void run() {
		if (helper.progressDialog != null && helper.progressDialog.isShowing()) {
			helper.progressDialog.setMessage(message);
		} else {
			// On the UI thread runOnUiThread runs the dismiss task at once, before the new dialog
			// exists, so it cannot close the new one.
			helper.dismiss();
			helper.progressDialog = new ProgressDialog(helper.activity);
			// The dialog cannot be cancelled by the user; only dismiss() closes it.
			helper.progressDialog.setCancelable(false);
			helper.progressDialog.setMessage(message);
			helper.progressDialog.show();

		}
	}
}
