/*
 * Loads the next level of the region picker for the third registration screen. It takes the code
 * at the picked index and fills the activity's city map with code-to-name pairs: areas when it is
 * a province code, otherwise cities.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.Area;
import com.daltevan.android.threeminuteclassroom.model.City;
import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep3Act;

final class RegionLoadThread extends Thread {
	RegionLoadThread(CitySelectListener citySelectListener, int i){
		parent = citySelectListener;
		index = i;
	}
	
	@Override
	public final void run(){
		String code = parent.codes[index];

        // The map is cleared first so entries from an earlier pick never mix with the new list.
        RegisterStep3Act.getCityMap(parent.registerAct).clear();
        if(EducationDictionary.isProvinceCode(code)) {
        	for(Area areaInfo : RegisterStep3Act.getSessionManager(parent.registerAct).getAreasByCode(code))
        		RegisterStep3Act.getCityMap(parent.registerAct).put(areaInfo.getCode(), areaInfo.getName());
        } else
        {
        	for(City cityInfo : RegisterStep3Act.getSessionManager(parent.registerAct).getCitiesByCode(code))
        		RegisterStep3Act.getCityMap(parent.registerAct).put(cityInfo.getCode(), cityInfo.getName());
        }
        // Message 1 signals that the map is filled. RegisterStep3Handler handles 1 by showing
        // dialog 8 and dismissing the progress dialog.
        parent.registerAct.handler.sendEmptyMessage(1);
	}
	
	final CitySelectListener parent;
	final int index;
}
