/*
 * View click listener for the about screen's back control; it runs the activity's normal back
 * handling through onBackPressed.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.user.UserAboutAppAcitvity;

public final class UserAboutAppBackClickListener implements View.OnClickListener {
	final UserAboutAppAcitvity owner;
	public UserAboutAppBackClickListener(final UserAboutAppAcitvity acitvity) {
		this.owner = acitvity;
	}

	@Override
	public final void onClick(final View v) {
        owner.onBackPressed();
	}
}
