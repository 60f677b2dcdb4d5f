/*
 * start() runs loadUserInfo of the owner's network manager once, on the new thread, passing
 * owner.userInfoCallback; the thread keeps no result of its own.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

/**
 * Loads the user again off the UI thread; the result is delivered to userInfoCallback.
 */
public final class UserInformationRefreshThread extends Thread {
	final UserInformationAct owner;
	public UserInformationRefreshThread(final UserInformationAct act) {
		this.owner = act;
	}

	@Override
	public final void run() {
        UserInformationAct.getNetworkManager(owner).loadUserInfo(owner.userInfoCallback);
    }
}
