/*
 * Positive button of the low-balance dialog: opens the pay amount selection screen from the list
 * activity, reached through the buy listener and its handler, so the user can add money.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.daltevan.android.threeminuteclassroom.ui.user.SelectPayAmountAct;

final class FamousTeacherClassRechargeListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent(this.buyDialogListener.handler.activity,
                SelectPayAmountAct.class);
        this.buyDialogListener.handler.activity.startActivity(intent);
    }

    final FamousTeacherClassBuyClickListener buyDialogListener;

    FamousTeacherClassRechargeListener(final FamousTeacherClassBuyClickListener listener) {
        this.buyDialogListener = listener;
    }

}
