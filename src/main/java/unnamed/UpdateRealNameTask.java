/*
 * Shows the progress dialog on the calling thread, then starts a new thread that calls
 * updateUserInfo with key real_name. The name itself is both the value sent and the new label
 * text.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

/**
 * Sends the real name typed in the editor, off the UI thread.
 */
public final class UpdateRealNameTask implements Runnable {
	final UserInformationAct owner;
	final String realName;

	public UpdateRealNameTask(UserInformationAct act, String realName) {
		this.owner = act;
		this.realName = realName;
	}

	@Override
	public final void run() {
		owner.showProgressDialog2(0);
		new Thread() {
			@Override
			public void run() {
				UserInformationAct.updateUserInfo(owner, "real_name", realName,
						UserInformationAct.getRealityNameTv(owner), realName, false);
			}
		}.start();
	}
}
