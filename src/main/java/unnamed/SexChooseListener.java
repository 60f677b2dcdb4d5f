/*
 * Dialog OK handler that reads the chosen gender, closes the dialog, shows a progress dialog and
 * sends the change on a new thread.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

/**
 * OK of the gender dialog: sends the chosen gender, off the UI thread.
 */
public final class SexChooseListener implements DialogInterface.OnClickListener {
	final UserInformationAct owner;

	public SexChooseListener(UserInformationAct act) {
		this.owner = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The gender and its label text are read on the UI thread before the dialog is dismissed,
		// and the worker only uses these copies.
		final int sex = UserInformationAct.getSelectedSex(owner);
		final String text = owner.getString(UserInformationAct.getSexResId(sex));
		UserInformationAct.dismissCurrentDialog(owner);
		owner.showProgressDialog2(0);
		// Each click starts a new thread for the update.
		new Thread() {
			@Override
			public void run() {
				UserInformationAct.updateUserInfo(owner, "sex", Integer.valueOf(sex),
						UserInformationAct.getSexTv(owner), text, false);
			}
		}.start();
	}
}
