/*
 * Dialog button listener that closes the profile screen's current dialog through
 * UserInformationAct.dismissCurrentDialog, whichever button index was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class UserInformationCancelClickListener implements DialogInterface.OnClickListener {
	final UserInformationAct owner;
	public UserInformationCancelClickListener(final UserInformationAct act) {
		this.owner = act;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		UserInformationAct.dismissCurrentDialog(owner);
	}
}
