/*
 * Confirms a grade update on the registration screen: it shows a progress dialog, starts
 * RegisterStep3UpdateThread with this listener as owner, then dismisses the clicked dialog and the
 * activity's tracked one.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep3Act;

public final class RegisterStep3UpdateClickListener implements DialogInterface.OnClickListener {
	final RegisterStep3Act owner;
	public RegisterStep3UpdateClickListener(final RegisterStep3Act act) {
		this.owner = act;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The progress dialog goes up before the thread starts, so it is showing while the
		// background work runs.
		owner.showProgressDialog2(R.string.loading_update_grade_text);
        new RegisterStep3UpdateThread(this).start();
        dialog.dismiss();
    	RegisterStep3Act.dismissDialog(owner);
	}
}
