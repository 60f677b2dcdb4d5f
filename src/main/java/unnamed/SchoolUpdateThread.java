/*
 * Background thread started by SaveSchoolClickListener that sends the school change to the server
 * through the data manager, with the activity's dataCallback receiving the reply.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.ChooseSchoolAct;

final class SchoolUpdateThread extends Thread {
    final SaveSchoolClickListener owner;

    SchoolUpdateThread(SaveSchoolClickListener owner) {
	this.owner = owner;
    }

    @Override
    public final void run() {
	// Free-input mode sends the county code and the typed school name; otherwise only school_id is
	// sent, which is the selected radio button id.
	if (ChooseSchoolAct.isLoading(owner.activity)) {
	    // loading in the mode of input
	    ChooseSchoolAct.getDataManager(this.owner.activity)
		    .updateUserInfo(this.owner.activity.dataCallback,
			    new String[] { "code", "school_name" },
			    new Object[] { ChooseSchoolAct.getCountyId(this.owner.activity),
				    ChooseSchoolAct.getAreaId(this.owner.activity) });
	} else {
	    ChooseSchoolAct.getDataManager(this.owner.activity).updateUserInfo(
		    this.owner.activity.dataCallback,
		    new String[] { "school_id" },
		    new Object[] { ChooseSchoolAct.getSelectedIndex(this.owner.activity) });
	}
    }
}
