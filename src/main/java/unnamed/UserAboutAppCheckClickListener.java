/*
 * Starts a version check when clicked by sending message 2 to the about screen's handler, which
 * starts the check thread from there.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.user.UserAboutAppAcitvity;

public final class UserAboutAppCheckClickListener implements View.OnClickListener {
	final UserAboutAppAcitvity owner;
	public UserAboutAppCheckClickListener(final UserAboutAppAcitvity acitvity) {
		this.owner = acitvity;
	}

	@Override
	public final void onClick(final View v) {
		UserAboutAppAcitvity.getHandler(owner).sendEmptyMessage(
                2);
	}
}
