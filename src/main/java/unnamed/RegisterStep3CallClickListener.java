/*
 * Dialog button listener on the registration screen that starts a phone call to the number in the
 * tel URI, using the activity to launch it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep3Act;

public final class RegisterStep3CallClickListener implements DialogInterface.OnClickListener {
	final RegisterStep3Act owner;
	public RegisterStep3CallClickListener(final RegisterStep3Act act) {
		this.owner = act;
	}

	@Override
	public final void onClick(final DialogInterface d, final int id) {
		// ACTION_CALL dials straight away instead of opening the dialer, so the app needs the
		// CALL_PHONE permission for this to start.
		Intent it_call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400 000 0000"));
		owner.startActivity(it_call);
	}
}
