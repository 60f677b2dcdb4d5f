/*
 * Receives the user center's user information load. Success and failure both hide the progress
 * dialog, a User result refreshes the shown profile, and a failure shows no message.
 */
package unnamed;

import android.app.Activity;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.ui.user.UserCenterAct;

public final class UserCenterCallback extends RequestCallback {
	final UserCenterAct owner;
	public UserCenterCallback(final UserCenterAct act, final Activity activity) {
		super(activity);
		this.owner = act;
	}

	@Override
	public final void onSuccess(final Object result) {
		owner.dismissProgressDialog();

        // Any other success value is ignored and the current display stays.
        if (result instanceof User) {
            // 显示用户信息
            owner.updateUserInfo((User) result);
        }
	}

	@Override
	public final void onFailure(final Object result) {
		owner.dismissProgressDialog();
	}
}
