/*
 * Dialog button listener that dismisses the profile screen's currently tracked dialog via
 * UserInformationAct.dismissCurrentDialog, for any button.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class UserInformationDialogClickListener implements DialogInterface.OnClickListener {
	final UserInformationAct owner;
	public UserInformationDialogClickListener(final UserInformationAct act) {
		this.owner = act;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		UserInformationAct.dismissCurrentDialog(owner);
	}
}
