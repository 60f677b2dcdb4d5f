/*
 * Closes the helper's progress dialog if it is showing, then clears the reference so the next show
 * builds a new dialog.
 */
package unnamed;

final class DismissProgressTask implements Runnable {
	final ProgressDialogHelper helper;

	DismissProgressTask(ProgressDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		try {
			if (helper.isShowing()) {
				helper.progressDialog.dismiss();
				helper.progressDialog = null;
			}
		} catch (Exception e) {
		}
	}
}
