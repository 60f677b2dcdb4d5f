/*
 * Handles a pick in a region-list dialog on the third registration screen, where codes and labels
 * are parallel arrays indexed by the dialog's which value. In province mode it dismisses the list,
 * shows a loading message and starts RegionLoadThread with the picked index to fetch the next
 * level in the background. Otherwise it records the picked city label and code on the screen, its
 * user and its register info.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep3Act;

public final class CitySelectListener implements DialogInterface.OnClickListener
{
    public CitySelectListener(RegisterStep3Act registerStep3Act, boolean fromProvince, String[] codes, String[] labels)
    {
    	registerAct = registerStep3Act;
    	this.fromProvince = fromProvince;
    	this.codes = codes;
    	this.labels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if(fromProvince) {
        	dialog.dismiss();
        	registerAct.showProgressDialog2(R.string.loading_provinces_text);
        	(new RegionLoadThread(this, which)).start();
        } else {
        	// The activity's city name is set before the comparison below, so it changes even when
        	// the same city is picked again.
        	RegisterStep3Act.setCityName(registerAct, labels[which]);
        	// Only a city different from the user's current one updates the views and data.
        	// Picking the same city skips this block, and the dialog stays open because dismiss is
        	// inside it.
        	if (!RegisterStep3Act.getCityName(registerAct).equals(RegisterStep3Act.getUser(registerAct).getCityName())) {
	        	// Clearing the compound drawables removes any icon next to the city text before
	        	// the name is shown.
	        	RegisterStep3Act.getCityText(registerAct).setCompoundDrawables(null, null, null, null);
	        	RegisterStep3Act.getCityText(registerAct).setText(RegisterStep3Act.getCityName(registerAct));
	        	RegisterStep3Act.getUser(registerAct).setCityName(RegisterStep3Act.getCityName(registerAct));
	        	RegisterStep3Act.setCityCode(registerAct, codes[which]);
	        	RegisterStep3Act.getRegisterInfo(registerAct).setCityCode(RegisterStep3Act.getCityCode(registerAct));
	        	RegisterStep3Act.getRegisterInfo(registerAct).setCityName(RegisterStep3Act.getCityName(registerAct));
	        	dialog.dismiss();
	        	(new RegionEmptyThread(this)).start();
        	}
        }
    }
    
	final RegisterStep3Act registerAct;
	final boolean fromProvince;
	final String[] codes;
	final String[] labels;
}
