/*
 * Builds the dialog shown when a payment plugin install is cancelled. It picks the message from
 * the controller's plugin type and stores the dialog on the controller.
 */
package unnamed;

import android.text.TextUtils;

import com.daltevan.android.threeminuteclassroom.R;

final class InstallPluginDialogRunnable
    implements Runnable
{

    final AnswerHistoriesController parent;

    InstallPluginDialogRunnable(AnswerHistoriesController answerhistoriescontroller)
    {
        parent = answerhistoriescontroller;
    }

    @Override
    public final void run()
    {
        AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(parent.context);
        alertdialogbuilder.setDefaultTitle();
        // TextUtils.equals accepts null, so a null or unrecognised type leaves the dialog with
        // only the default title and the confirm button.
        if (TextUtils.equals(parent.pluginType, "safepay"))
            alertdialogbuilder.setMessage(R.string.cancel_install_msp);
        else
        if (TextUtils.equals(parent.pluginType, "alipay"))
            alertdialogbuilder.setMessage(R.string.cancel_install_alipay);
        alertdialogbuilder.setPositiveButton(R.string.ensure, new AlipayCancelDialogListener(this));
        // The dialog is created and stored here but not shown.
        parent.dialog = alertdialogbuilder.create();
    }
}
