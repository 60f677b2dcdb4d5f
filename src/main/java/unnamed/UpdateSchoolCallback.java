/*
 * Receives the reply to a school update request. Success closes the chooser with the new school
 * name as an OK result. Failure only dismisses the progress dialog and shows a toast, leaving the
 * screen open for another try.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.ChooseSchoolAct;
import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class UpdateSchoolCallback extends RequestCallback {

	final ChooseSchoolAct activity;

	public UpdateSchoolCallback(ChooseSchoolAct act, Activity activity) {
		super(activity);
		this.activity = act;
	}

	@Override
	public final void onSuccess(Object object) {
		activity.dismissProgressDialog();
		// 保存所在学校成功后关闭当前选择学校的界面
		DialogUtils.showToast(R.string.update_school_success);
		Intent i = new Intent(activity, UserInformationAct.class);
		// update_school_name is always true on this path, and school_name carries the name from
		// getAreaId.
		i.putExtra("update_school_name", true);
		i.putExtra("school_name",
				ChooseSchoolAct.getAreaId(activity));
		activity.setResult(Activity.RESULT_OK, i);
		activity.onBackPressed();
	}

	@Override
	public final void onFailure(Object object) {
		activity.dismissProgressDialog();
		DialogUtils.showToast(R.string.update_school_fail);
	}
}
