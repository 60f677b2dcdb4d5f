/*
 * Dialog button listener for the user center that takes no action, so pressing it only lets the
 * dialog close itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.UserCenterAct;

public final class UserCenterNoOpClickListener implements DialogInterface.OnClickListener {
	final UserCenterAct owner;
	public UserCenterNoOpClickListener(final UserCenterAct act) {
		this.owner = act;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		//do nothing
	}
}
