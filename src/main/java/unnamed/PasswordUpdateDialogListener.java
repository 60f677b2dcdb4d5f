/*
 * OK handler for the password-updated dialog: it closes the dialog, then logs the user out through
 * the activity held by the owning update task.
 */
package unnamed;

import android.content.DialogInterface;

final class PasswordUpdateDialogListener implements android.content.DialogInterface.OnClickListener {

    final PasswordUpdateResultRunnable owner;

    PasswordUpdateDialogListener(PasswordUpdateResultRunnable passwordUpdateResultRunnable) {
        this.owner = passwordUpdateResultRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.task.activity.logout();
    }

}
