/*
 * Handles the OK button of the payment-failed dialog by posting message 5 to the payment handler,
 * which ends the confirm-payment screen with a result.
 */
package unnamed;

import android.content.DialogInterface;

final class PayFailDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final PayConfirmHandler handler;

    PayFailDialogListener(PayConfirmHandler payHandler)
    {
        handler = payHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        handler.activity.payHandler.sendEmptyMessage(5);
    }
}
