/*
 * Click listener that passes the tap to the chooser activity's onBackPressed, acting as the
 * screen's back button.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.user.ChooseSchoolAct;

public final class BackClickListener implements View.OnClickListener {

	final ChooseSchoolAct activity;

	public BackClickListener(ChooseSchoolAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
