/*
 * Sends the chosen birthday through UserInformationAct.updateUserInfo off the main thread, using
 * the date string both as the stored value and as the birthday label's text, with the final flag
 * false.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

final class UserInformationBirthdayThread extends Thread {
	final UserInformationBirthdayListener owner;
	final String date;
	UserInformationBirthdayThread(final UserInformationBirthdayListener listener, final String date) {
		this.owner = listener;
		this.date = date;
	}

	@Override
	public final void run() {
		UserInformationAct.updateUserInfo(owner.owner, "birthday", date,
    			UserInformationAct.getBirthdayTv(owner.owner), date, false);
    }
}
