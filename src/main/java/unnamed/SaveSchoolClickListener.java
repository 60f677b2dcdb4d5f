/*
 * Saves the chosen school when the submit button is tapped. In free-input mode a typed school name
 * is required. The choice is then either handed back to the calling screen as a result, or sent to
 * the server on a SchoolUpdateThread under a progress dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.ChooseSchoolAct;
import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class SaveSchoolClickListener implements View.OnClickListener {

	final ChooseSchoolAct activity;

	public SaveSchoolClickListener(ChooseSchoolAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 保存所在学校
		if (ChooseSchoolAct.isLoading(activity)) {
			ChooseSchoolAct.setAreaId(activity, ChooseSchoolAct.getSearchEditText(activity).getText()
					.toString());

			boolean isAnyFieldEmpty = StringUtils
					.anyBlank(new String[] { ChooseSchoolAct.getAreaId(activity) });
			if (isAnyFieldEmpty) {
				DialogUtils.showToast(R.string.hint_please_eidt_your_school);
				return;
			}
		}
		// The result intent carries the mode flag, the school name, the selected radio button id
		// as school_id and the county code; no server call is made on this path.
		if (ChooseSchoolAct.isPerfectUserInformation(activity)) {
			Intent i = new Intent(activity, UserInformationAct.class);
			i.putExtra("update_school_name",
					ChooseSchoolAct.isLoading(activity));
			i.putExtra("school_name",
					ChooseSchoolAct.getAreaId(activity));
			i.putExtra("school_id",
					ChooseSchoolAct.getSelectedIndex(activity));
			i.putExtra("area_code",
					ChooseSchoolAct.getCountyId(activity));
			activity.setResult(Activity.RESULT_OK, i);
			activity.onBackPressed();
		} else {
			activity.showProgressDialog2(R.string.loading_update_school_text);
			new SchoolUpdateThread(this).start();
		}
	}
}
