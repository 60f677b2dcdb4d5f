/*
 * Handles a click on a dialog owned by an InstallPluginDialogRunnable. It unregisters the parent's
 * packageReceiver and stores in PayResultHolder a result built from status code 6001. It then
 * wakes one thread waiting on AnswerHistoriesController.lock, if any.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.android.app.sdk.ResultStatus;

final class AlipayCancelDialogListener implements DialogInterface.OnClickListener {
    final InstallPluginDialogRunnable outer;

    AlipayCancelDialogListener(InstallPluginDialogRunnable d) {
        outer = d;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        outer.parent.context.unregisterReceiver(outer.parent.packageReceiver);
        // The flag is cleared right after unregistering, so it keeps matching whether the receiver
        // is still registered.
        outer.parent.receiverRegistered = false;
        ResultStatus result = ResultStatus.a(6001);
        // The result is stored before notify, so a thread woken on the lock finds it already set.
        PayResultHolder.result = PayResultHolder.buildResult(result.a(), result.b(), "");
        synchronized (AnswerHistoriesController.lock){
            try{
                AnswerHistoriesController.lock.notify();

            }
            catch(Exception e){

            }
        }

    }
}
