/*
 * Handles a pick from the profile screen's area list dialog, where codes and names are parallel
 * arrays indexed by the picked item. At province level it loads that province's cities in
 * UserInformationProvinceThread, whose message 1 makes the handler show the city dialog. At city
 * level a changed city goes into the pending params in perfect mode, or to the server through
 * UserInformationCityThread.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class UserInformationAreaClickListener implements DialogInterface.OnClickListener {
	final UserInformationAct owner;
	final boolean isProvinceLevel;
	final String[] codes;
	final String[] names;
	public UserInformationAreaClickListener(final UserInformationAct act, final boolean isProvinceLevel, final String[] codes, final String[] names) {
		this.owner = act;
		this.isProvinceLevel = isProvinceLevel;
		this.codes = codes;
		this.names = names;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (isProvinceLevel) {
            // The province dialog closes first, so the progress dialog and then the city dialog
            // take its place.
            dialog.dismiss();

            owner.showProgressDialog2(R.string.loading_provinces_text);
            new UserInformationProvinceThread(this, which).start();
        } else {
            final String cityName = names[which];
            // Picking the city the user already has skips every update.
            if (!cityName.equals(UserInformationAct.getUser(owner).getCityName())) {
                UserInformationAct.getCityTv(owner).setText(cityName);
                UserInformationAct.setSelectedCityCode(owner, codes[which]);
            	if (UserInformationAct.isPerfectMode(owner)) {
            		UserInformationAct.getPendingParams(owner).put("city_code",
                    		UserInformationAct.getSelectedCityCode(owner));
                	// The school depends on the city, so the staged school fields are dropped and
                	// the school label goes back to its prompt.
                	UserInformationAct.getPendingParams(owner).remove("school_id");
                	UserInformationAct.getPendingParams(owner).remove("school_name");
                	UserInformationAct.getPendingParams(owner).remove("code");

            		owner.resetTextViewStyle(UserInformationAct.getCityTv(owner));
            		UserInformationAct.getSchoolTv(owner).setText(R.string.please_chose_text);
            	} else {
            		owner.showProgressDialog2(R.string.loading_cities_text);
                	dialog.dismiss();

            		new UserInformationCityThread(this, cityName).start();
            	}
            }
        }
	}
}
