/*
 * Positive button of MyAlertDialogFragment. It asks the hosting GeneralActivityParent to open
 * wireless settings for the fragment's dialog type, then dismisses the fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.activity.GeneralActivityParent.MyAlertDialogFragment;

public final class PositiveDialogListener implements DialogInterface.OnClickListener {
    final GeneralActivityParent.MyAlertDialogFragment fragment;

    public PositiveDialogListener(MyAlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((GeneralActivityParent) this.fragment.getActivity()).openWirelessSettings(MyAlertDialogFragment.getDialogType(this.fragment));
        this.fragment.dismiss();
    }
}
