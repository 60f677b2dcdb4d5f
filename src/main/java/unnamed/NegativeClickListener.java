/*
 * Cancel button for the activity's progress dialog. It dismisses the dialog first and then
 * notifies the activity through onProgressCancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.common.activity.GeneralActivityParent;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    final GeneralActivityParent activity;

    public NegativeClickListener(GeneralActivityParent activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.progressDialog.dismiss();
        this.activity.onProgressCancel();
    }
}
