/*
 * Dialog item listener that starts head portrait picking, passing true only for the first item
 * (which 0) and false for any other, then closes the current dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class UserInformationSexClickListener implements DialogInterface.OnClickListener {
	final UserInformationAct owner;
	public UserInformationSexClickListener(final UserInformationAct act) {
		this.owner = act;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		UserInformationAct.pickHeadPortrait(owner, which == 0);
        UserInformationAct.dismissCurrentDialog(owner);
	}
}
