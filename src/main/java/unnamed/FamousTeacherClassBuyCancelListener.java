/*
 * Negative button of the buy confirmation dialog: a click does nothing beyond the dialog's own
 * dismissal, and the stored handler is never read.
 */
package unnamed;

import android.content.DialogInterface;

final class FamousTeacherClassBuyCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }

    final FamousTeacherClassLoadHandler handler;

    FamousTeacherClassBuyCancelListener(final FamousTeacherClassLoadHandler handler) {
        this.handler = handler;
    }

}
