/*
 * Opens or closes the action popup for a course row when its popup button is tapped. A second tap
 * on the same button while its popup is open closes it. Any other tap builds a new popup from the
 * record tagged on the button, fills in the praise and collect counts, and shows the ask row only
 * for the user's own course. Each popup item carries the record as its tag and reports taps
 * through the adapter's shared item listener. The new window and its anchor are stored on the
 * adapter so later taps and dismissPopup can close it.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;

final class PopupButtonClickListener implements View.OnClickListener {
	final FamousTeacherClassAdapter adapter;

	PopupButtonClickListener(FamousTeacherClassAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View paramView) {
		// getView tags the button on every bind, so each row's record is available here.
		ErrorQuestionEnhancementRecord record = (ErrorQuestionEnhancementRecord) paramView.getTag();
		FamousTeacherClassInformation information = record.getSolveClass();
		if ((adapter.popupAnchor != null) && (adapter.popupAnchor == paramView)
				&& (adapter.popupWindow != null)) {
			adapter.popupWindow.dismiss();
			adapter.popupWindow = null;
		} else {

			LinearLayout popWindowContentView = (LinearLayout) adapter.inflater.inflate(
					R.layout.class_list_item_popwindow_layout, null);

			TextView askQuestionTv = (TextView) popWindowContentView
					.findViewById(R.id.famous_teacher_class_item_popwindow_browse_row_question_tv);
			askQuestionTv.setTag(record);
			askQuestionTv.setOnClickListener(adapter.itemClickListener);

			LinearLayout praiseLl = (LinearLayout) popWindowContentView
					.findViewById(R.id.famous_teacher_class_item_popwindow_praise_ll);
			TextView praiseTv = (TextView) popWindowContentView
					.findViewById(R.id.famous_teacher_class_item_popwindow_praise_tv);
			praiseTv.setText("" + information.getFavourableTimes());
			// Mode 2 hides the praise row; its count is still filled in.
			if (adapter.displayMode == 2) {
				praiseLl.setVisibility(View.GONE);
			}

			LinearLayout collectLl = (LinearLayout) popWindowContentView
					.findViewById(R.id.famous_teacher_class_item_popwindow_collect_ll);
			collectLl.setVisibility(View.VISIBLE);
			TextView collectTv = (TextView) popWindowContentView
					.findViewById(R.id.famous_teacher_class_item_popwindow_collect_tv);
			collectTv.setText("" + information.getCollectTimes());
			// A collected course shows the filled favourite icon, any other the outline one.
			if ((information != null) && (information.isCollect())) {
				collectTv.setCompoundDrawablesWithIntrinsicBounds(adapter.context.getResources()
						.getDrawable(R.drawable.favorited), null, null, null);
			} else {
				collectTv.setCompoundDrawablesWithIntrinsicBounds(adapter.context.getResources()
						.getDrawable(R.drawable.favorit), null, null, null);
			}

			collectLl.setTag(record);
			collectLl.setOnClickListener(adapter.itemClickListener);

			if (information.isMyClass()) {
				RelativeLayout askQuestionRl = (RelativeLayout) popWindowContentView
						.findViewById(R.id.famous_teacher_class_item_popwindow_ask_rl);
				ImageView askQuestionRedPoint = (ImageView) popWindowContentView
						.findViewById(R.id.famous_teacher_class_item_popwindow_ask_iv);
				askQuestionRl.setVisibility(View.VISIBLE);
				if (record.isHasNewAsked()) {
					askQuestionRedPoint.setVisibility(View.VISIBLE);
				} else {
					askQuestionRedPoint.setVisibility(View.GONE);
				}
				askQuestionRl.setTag(record);
				askQuestionRl.setOnClickListener(adapter.itemClickListener);
			}

			PopupWindow popWindow = new PopupWindow(popWindowContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			adapter.popupAnchor = ((ImageButton) paramView);
			adapter.popupWindow = popWindow;
			popWindow.setOutsideTouchable(true);
			// The window needs a background for outside touches to dismiss it on older Android
			// releases.
			popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popWindow.setAnimationStyle(R.style.popupWindowAnimationFade);
			// measure(0, 0) passes unspecified specs, giving the content's natural width before
			// the window is shown.
			popWindowContentView.measure(0, 0);
			// Example: a popup 300 wide and a button 60 wide give offsets -360 and -75. This puts
			// the popup's right edge 60 left of the button and lifts it above the button's bottom.
			popWindow.showAsDropDown(paramView,
					-(int) (popWindowContentView.getMeasuredWidth() + paramView.getWidth()),
					-(int) (paramView.getWidth() * 1.25));
			popWindow.update();
		}
	}
}
