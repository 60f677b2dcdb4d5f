/*
 * Dialog button listener that closes the dialog whose button was pressed; the button index passed
 * in does not change what happens.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.MainActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
