/*
 * Dialog button listener that asks RegisterStep3Act to dismiss its current dialog, whatever button
 * index was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep3Act;

public final class RegisterStep3ResetClickListener implements DialogInterface.OnClickListener {
	final RegisterStep3Act owner;
	public RegisterStep3ResetClickListener(final RegisterStep3Act act) {
		this.owner = act;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
        RegisterStep3Act.dismissDialog(owner);
	}
}
