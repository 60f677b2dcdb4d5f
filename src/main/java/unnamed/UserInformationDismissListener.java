/*
 * Removes the managed dialog with this id when it is dismissed, so the next showDialog call with
 * that id builds it again, for example with new arguments.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class UserInformationDismissListener implements DialogInterface.OnDismissListener {
	final UserInformationAct owner;
	final int dialogId;
	public UserInformationDismissListener(final UserInformationAct act, final int dialogId) {
		this.owner = act;
		this.dialogId = dialogId;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		owner.removeDialog(dialogId);
    }
}
