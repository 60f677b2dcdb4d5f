/*
 * Saves a changed city to the server off the main thread, after registering the matching pending
 * edit for UserInformationCallback.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

final class UserInformationCityThread extends Thread {
	final UserInformationAreaClickListener owner;
	final String cityName;
	UserInformationCityThread(final UserInformationAreaClickListener listener, final String cityName) {
		this.owner = listener;
		this.cityName = cityName;
	}

	@Override
	public final void run() {
    	// The tag must be set before the request so the shared callback finds this edit on
    	// success; no view or text is given because the city label was set at pick time.
    	owner.owner.userInfoCallback.setTag(new UpdateUserInfoCallback(owner.owner,
                "city_code", UserInformationAct.getSelectedCityCode(owner.owner), null, null, false));
        UserInformationAct.getNetworkManager(owner.owner).updateUserInfo(owner.owner.userInfoCallback,
                new String[] { "city_code", "city_name", "school_id", "school_name" },
                new Object[] { UserInformationAct.getSelectedCityCode(owner.owner), cityName, -1, "" });
    }
}
