/*
 * When its popup window closes, puts the down-arrow drawable back on the right of the activity's
 * default text view and clears that view's left, top and bottom drawables.
 */
package unnamed;

import android.widget.PopupWindow;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.FamousTeacherClassListAct;

public final class FamousTeacherClassFilterDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
        FamousTeacherClassListAct.getDefaultTextView(this.activity).setCompoundDrawablesWithIntrinsicBounds(null, null,
                this.activity.getResources().getDrawable(R.drawable.zsd_toggle_down), null);
    }

    final FamousTeacherClassListAct activity;

    public FamousTeacherClassFilterDismissListener(final FamousTeacherClassListAct activity) {
        this.activity = activity;
    }
}
