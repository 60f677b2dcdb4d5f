/*
 * Confirms a grade choice on the profile screen: it shows a progress dialog and starts
 * UserInformationGradeThread to update the grade off the main thread. It then dismisses both the
 * clicked dialog and the activity's tracked current dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.common.model.Grade;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class UserInformationGradeClickListener implements DialogInterface.OnClickListener {
	final UserInformationAct owner;
	final Grade grade;
	public UserInformationGradeClickListener(final UserInformationAct act, final Grade grade) {
		this.owner = act;
		this.grade = grade;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		owner.showProgressDialog2(R.string.loading_update_grade_text);
            // 传递是否刷新的标志
        new UserInformationGradeThread(this).start();
        dialog.dismiss();
    	UserInformationAct.dismissCurrentDialog(owner);
	}
}
