/*
 * Uploads the photo at the activity's photo path off the main thread under the name
 * "user_head_portrait" followed by the user id, then reports the outcome to the handler as message
 * 6.
 */
package unnamed;

import android.os.Message;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class UserInformationUploadThread extends Thread {
	final UserInformationAct owner;
	public UserInformationUploadThread(final UserInformationAct act) {
		this.owner = act;
	}

	@Override
	public final void run() {
		final boolean result = UserInformationAct.getNetworkManager(owner)
				.uploadUserPic(UserInformationAct
						.getPhotoPath(owner), owner, "user_head_portrait"
						+ UserInformationAct.getUser(owner).getUserId());
		// Success passes arg1 1 and the path so the handler can show the new image; failure sends
		// message 6 with arg1 left at 0.
		if (result) {
			Message.obtain(owner.handler,
			        6, 1, 0, UserInformationAct
	                        .getPhotoPath(owner)).sendToTarget();
		} else {
			owner.handler.sendEmptyMessage(6);
		}
    }
}
