/*
 * Loads the user's information on a background thread through the activity's user manager, passing
 * its login status helper.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.UserCenterAct;

public final class UserCenterRefreshThread extends Thread {
	final UserCenterAct owner;
	public UserCenterRefreshThread(final UserCenterAct act) {
		this.owner = act;
	}

	@Override
	public final void run() {
        UserCenterAct.getUserManager(owner).loadUserInfo(owner.loginStatusHelper);
    }
}
