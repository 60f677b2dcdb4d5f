/*
 * Negative button of the low-balance dialog; a click does nothing beyond the dialog's own
 * dismissal, and the stored buy listener is never read.
 */
package unnamed;

import android.content.DialogInterface;

final class FamousTeacherClassNoMoneyCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }

    final FamousTeacherClassBuyClickListener buyDialogListener;

    FamousTeacherClassNoMoneyCancelListener(final FamousTeacherClassBuyClickListener listener) {
        this.buyDialogListener = listener;
    }

}
