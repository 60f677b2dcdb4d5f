/*
 * Applies, on the UI thread, results of work done on background threads of the profile screen.
 * Message 1, posted once the city map is rebuilt, shows dialog 8 with the city-data extra set to
 * false. Message 6 reports the head portrait upload, and 7 reports a failed capture. Each handled
 * code hides the progress dialog.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class UserInformationHandler extends Handler {
	final UserInformationAct owner;
	public UserInformationHandler(final UserInformationAct act) {
		this.owner = act;
	}

	@Override
	public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
        	final Bundle args = new Bundle();
        	args.putBoolean("extra_key_city_datas", false);
        	owner.showDialog(8, args);
        	owner.dismissProgressDialog();
        	break;
        case 6:
        	owner.dismissProgressDialog();
            UserInformationAct.resetSaving(owner);
        	// The upload thread sends arg1 1 with the photo path as obj on success; its empty
        	// message 6 leaves arg1 0 and obj null, so it takes the failure toast.
        	if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof String) {
        		UserInformationAct.getImageLoader(owner).displayImage(
        				UserInformationAct.getHeadPortraitIv(owner),
        				(String) msg.obj,
        				R.drawable.deafult_user_head_small,
        				R.drawable.deafult_user_head_small);
        		ToastUtils.show(owner, R.string.upload_user_photo_success, Toast.LENGTH_SHORT);
        	} else {
        		ToastUtils.show(owner, R.string.upload_user_photo_fail, Toast.LENGTH_SHORT);
        	}
        	break;
        case 7:
        	owner.dismissProgressDialog();
            ToastUtils.show(owner, R.string.capture_user_photo_fail, Toast.LENGTH_SHORT);
            break;
        default:
        	break;
        }
    }
}
