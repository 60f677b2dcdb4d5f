/*
 * Handles a tap on one county tab of the school chooser. The tapped tab turns blue with an
 * underline drawable, and every other tab turns black with a transparent one. The tapped tab's tag
 * becomes the county id before the school list for that county is loaded in the background.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.ChooseSchoolAct;

public final class AreaClickListener implements View.OnClickListener {

	final ChooseSchoolAct activity;

	public AreaClickListener(ChooseSchoolAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		for (TextView view : ChooseSchoolAct.getCountyViews(activity)) {
			// Tabs are matched by view id, which AreaListHandler sets from each area's id.
			if (view.getId() == v.getId()) {
				view.setTextColor(Color.BLUE);
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.county_view_bottom_img);
				// The bounds span the tapped view's width and twice the drawable's intrinsic
				// height; e.g. a 120px-wide tab and a 3px image give a 120 by 6 underline.
				drawable
						.setBounds(0, 0, v.getWidth(), drawable
								.getIntrinsicHeight() * 2);
				view.setCompoundDrawables(null, null, null, drawable);

				ChooseSchoolAct.setCountyId(activity, v.getTag().toString());

				// loading school list
				new LoadSchoolsTask(activity)
						.execute(new String[] { "getSchoolDatasByAreaCode" });
			} else {
				view.setTextColor(Color.BLACK);
				view.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						new ColorDrawable(Color.TRANSPARENT));
			}
		}
	}
}
