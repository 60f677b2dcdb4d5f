/*
 * Dialog button listener with an empty onClick; pressing its button runs no code of its own.
 */
package unnamed;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    final AppUpgradeHandler handler;

    NoOpClickListener(AppUpgradeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
