/*
 * Dialog button listener for the registration screen that takes no action, leaving the dialog to
 * handle closing on its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep3Act;

public final class RegisterStep3NoOpClickListener implements DialogInterface.OnClickListener {
	final RegisterStep3Act owner;
	public RegisterStep3NoOpClickListener(final RegisterStep3Act act) {
		this.owner = act;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// need to do nothing here
	}
}
