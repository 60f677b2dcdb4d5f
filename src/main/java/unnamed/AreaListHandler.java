/*
 * Rebuilds the county tab row when message 1 arrives. Old tabs are removed, and one centered 18sp
 * TextView is created per area, with the area id as view id and the area code as tag. The first
 * tab is then clicked so that a county is selected at once.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.model.Area;
import com.daltevan.android.threeminuteclassroom.ui.user.ChooseSchoolAct;

public final class AreaListHandler extends Handler {

	final ChooseSchoolAct activity;

	public AreaListHandler(ChooseSchoolAct activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Both the layout and the tracked list are emptied, so a repeated message does not
			// duplicate tabs.
			ChooseSchoolAct.getCountiesLayout(activity).removeAllViews();
			ChooseSchoolAct.getCountyViews(activity).clear();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, DialogUtils.dpToPx(activity, 50));
			layoutParams.leftMargin = DialogUtils.dpToPx(activity, 10);
			layoutParams.rightMargin = layoutParams.leftMargin;
			boolean isFirst = true;
			activity.dismissProgressDialog();
			for (Area area : ChooseSchoolAct.getAreaList(activity)) {
				TextView tv = new TextView(activity);
				tv.setText(area.getName());
				tv.setId(area.getId());
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.BLACK);
				tv.setTag(area.getCode());
				tv.setOnClickListener(activity.countyClickListener);
				tv.setTextSize(18);
				ChooseSchoolAct.getCountyViews(activity).add(tv);
				ChooseSchoolAct.getCountiesLayout(activity).addView(tv, layoutParams);
				// performClick runs only for the first area, after its tab is already in the list
				// and the layout; an empty area list leaves nothing selected.
				if (isFirst) {
					isFirst = false;
					tv.performClick();
				}
			}
			break;
		default:
			break;
		}
	}
}
