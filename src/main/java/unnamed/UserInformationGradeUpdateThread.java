/*
 * Sends a grade change through UserInformationAct.updateUserInfo off the main thread, with key
 * "grade", the grade id boxed as an Integer, the education step label as target, the grade name as
 * its text, and the refresh flag.
 */
package unnamed;

import com.daltevan.android.common.model.Grade;
import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class UserInformationGradeUpdateThread extends Thread {
	final UserInformationAct owner;
	final Grade grade;
	final boolean refresh;

	public UserInformationGradeUpdateThread(final UserInformationAct act, final Grade grade, final boolean refresh) {
		this.owner = act;
		this.grade = grade;
		this.refresh = refresh;
	}

	@Override
	public final void run() {
    	UserInformationAct.updateUserInfo(owner, "grade", Integer.valueOf(grade.getId()),
    			UserInformationAct.getEducationStepTv(owner), grade.getName(), refresh);
    }
}
