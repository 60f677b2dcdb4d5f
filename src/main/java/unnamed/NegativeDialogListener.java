/*
 * Negative button of MyAlertDialogFragment. A click ends by calling
 * GeneralActivityParent.resetStaticState, which is static and so is not tied to the fragment's own
 * activity instance.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.activity.GeneralActivityParent.MyAlertDialogFragment;

public final class NegativeDialogListener implements DialogInterface.OnClickListener {
    final GeneralActivityParent.MyAlertDialogFragment fragment;

    public NegativeDialogListener(MyAlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.getActivity();
        MyAlertDialogFragment.getDialogType(this.fragment);
        GeneralActivityParent.resetStaticState();
    }
}
