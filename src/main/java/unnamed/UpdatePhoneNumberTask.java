/*
 * Run on the UI thread, it opens the progress dialog first and then starts a plain thread for
 * updateUserInfo, so the request does not block the screen. The value sent is always the raw
 * input, even -1; only the label text differs.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

/**
 * Sends the phone number typed in the editor, off the UI thread. "-1" (no number) is shown as no
 * information.
 */
public final class UpdatePhoneNumberTask implements Runnable {
	final UserInformationAct owner;
	final String phoneNumber;

	public UpdatePhoneNumberTask(UserInformationAct act, String phoneNumber) {
		this.owner = act;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void run() {
		owner.showProgressDialog2(0);
		final String text = "-1".equals(phoneNumber) ? owner.getString(R.string.no_information_text) : phoneNumber;
		new Thread() {
			@Override
			public void run() {
				UserInformationAct.updateUserInfo(owner, "phone", phoneNumber,
						UserInformationAct.getPhoneNumberTv(owner), text, false);
			}
		}.start();
	}
}
