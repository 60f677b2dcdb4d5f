/*
 * Worker thread whose run calls loadCounties on the chooser activity, so county loading happens on
 * this thread rather than the one that starts it.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.ChooseSchoolAct;

public final class SchoolRefreshThread extends Thread {

    final ChooseSchoolAct activity;

    public SchoolRefreshThread(ChooseSchoolAct activity) {
	this.activity = activity;
    }

    @Override
    public final void run() {
	this.activity.loadCounties();
    }
}
