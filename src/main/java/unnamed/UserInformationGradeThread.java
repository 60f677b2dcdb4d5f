/*
 * Runs UserInformationAct.updateGrade off the main thread for the listener's grade, passing true
 * as the final flag.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

final class UserInformationGradeThread extends Thread {
	final UserInformationGradeClickListener owner;
	UserInformationGradeThread(final UserInformationGradeClickListener listener) {
		this.owner = listener;
	}

	@Override
	public final void run() {
		UserInformationAct.updateGrade(owner.owner, owner.grade, true);
	}
}
