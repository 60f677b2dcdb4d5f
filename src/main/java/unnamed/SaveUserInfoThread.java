/*
 * Runs on its own thread: the upload comes first, then one update call with the remaining fields.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Perfect mode's save: uploads the chosen photo, then sends the gathered fields in one update.
 * A failed upload is reported as handler message 6 without arg1, which shows the failure.
 */
public final class SaveUserInfoThread extends Thread {
	final UserInformationAct owner;

	public SaveUserInfoThread(UserInformationAct act) {
		this.owner = act;
	}

	@Override
	public final void run() {
		// Working on a copy of the pending parameters lets pic_path be removed without changing
		// the owner's map.
		Map<String, Object> params = new HashMap<String, Object>(UserInformationAct.getPendingParams(owner));
		String picPath = (String) params.remove("pic_path");
		// The upload name joins a fixed prefix with the user id.
		boolean uploaded = UserInformationAct.getNetworkManager(owner).uploadUserPic(picPath, owner,
				"user_head_portrait" + UserInformationAct.getUser(owner).getUserId());
		if (!uploaded) {
			owner.handler.sendEmptyMessage(6);
			return;
		}
		// Keys and values are filled in the same order, so values[i] belongs to keys[i]; with no
		// other fields both arrays are empty.
		List<String> keys = new ArrayList<String>(params.keySet());
		Object[] values = new Object[keys.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = params.get(keys.get(i));
		}
		UserInformationAct.getNetworkManager(owner).updateUserInfo(owner.userInfoCallback,
				keys.toArray(new String[keys.size()]), values);
	}
}
