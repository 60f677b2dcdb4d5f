/*
 * The check is AppInstallUtils.isInstalled on the controller's context. When it is false, an
 * explicit intent starts WapPayActivity from the controller's activity with the controller's url
 * and timeout; when true, payment goes through AnswerHistoriesController.payThroughPlugin. The
 * button pressed (which) is not read, so every button wired to this listener takes this path.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.sdk.WapPayActivity;

/**
 * On confirm, opens the WAP pay page when the check fails, otherwise calls the controller.
 */
final class WapPayConfirmListener implements DialogInterface.OnClickListener {
    final ShowWapPayDialogTask owner;

    WapPayConfirmListener(ShowWapPayDialogTask owner) {
        this.owner = owner;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        if (!AppInstallUtils.isInstalled(owner.controller.context)) {
            Intent alipayIntent = new Intent(owner.controller.activity, WapPayActivity.class);
            Bundle extras = new Bundle();
            // The WAP page reads the "url" and "timeout" extras.
            extras.putString("url", owner.controller.url);
            extras.putInt("timeout", owner.controller.timeout);
            alipayIntent.putExtras(extras);
            owner.controller.activity.startActivity(alipayIntent);
        } else {
            AnswerHistoriesController.payThroughPlugin(owner.controller);
        }
    }
}
