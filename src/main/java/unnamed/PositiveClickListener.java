/*
 * Confirm button on the activity's progress dialog: it hides the dialog's buttons and shows the
 * progress bar.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.daltevan.android.common.activity.GeneralActivityParent;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    final GeneralActivityParent activity;

    public PositiveClickListener(GeneralActivityParent activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // GONE rather than INVISIBLE, so the hidden buttons also give up their layout space.
        GeneralActivityParent.setButtonVisibility(this.activity.progressDialog, View.GONE);
        this.activity.showProgressBar();
    }
}
