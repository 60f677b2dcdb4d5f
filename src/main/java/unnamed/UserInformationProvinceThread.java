/*
 * Started by the area listener for a picked province. It runs off the main thread, fills the
 * activity's shared city map, and posts message 1 so UserInformationHandler shows the city dialog
 * from that map.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.Area;
import com.daltevan.android.threeminuteclassroom.model.City;
import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

import java.util.List;

/**
 * Rebuilds the city map, from code to name, for the chosen province.
 */
final class UserInformationProvinceThread extends Thread {
	final UserInformationAreaClickListener owner;
	final int index;
	UserInformationProvinceThread(final UserInformationAreaClickListener listener, final int index) {
		this.owner = listener;
		this.index = index;
	}

    @Override
    public final void run() {
    	//update local cities
    	final String provinceCode = owner.codes[index];
    	// Cleared first so no entries from a previously picked province remain.
    	UserInformationAct.getCityMap(owner.owner).clear();
		// Codes that EducationDictionary treats as city codes load their Area entries, while other
		// codes load City entries; both are stored as code to name.
		if (EducationDictionary.isCityCode(provinceCode)) {
		    List<Area> areas = UserInformationAct.getAreaManager(owner.owner).getAreasByCode(provinceCode);
		    for(Area area : areas){
		    	UserInformationAct.getCityMap(owner.owner).put(area.getCode(), area.getName());
		    }
		} else {
			List<City> cities = UserInformationAct.getAreaManager(owner.owner).getCitiesByCode(provinceCode);
			for(City city : cities){
		    	UserInformationAct.getCityMap(owner.owner).put(city.getCode(), city.getName());
		    }
		}
        owner.owner.handler.sendEmptyMessage(1);
    }
}
