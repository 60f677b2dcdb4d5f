/*
 * Negative-button listener of the payment confirm dialog. With wapPay set, it starts
 * WapPayActivity with the manager's url and timeout as extras. Otherwise it builds a result from
 * ResultStatus.a(6001), stores it in PayResultHolder.result and wakes a thread waiting on
 * AnswerHistoriesController.lock.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.sdk.ResultStatus;
import com.alipay.android.app.sdk.WapPayActivity;

/**
 * 回调支付结果
 */
final class PayResultClickListener implements DialogInterface.OnClickListener {

    final ShowConfirmDialogTask owner;
    private final boolean wapPay;

    PayResultClickListener(ShowConfirmDialogTask owner, boolean wapPay) {
        this.owner = owner;
        this.wapPay = wapPay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (wapPay) {
            Intent intent = new Intent(owner.manager.context, WapPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", owner.manager.url);
            bundle.putInt("timeout", owner.manager.timeout);
            intent.putExtras(bundle);
            owner.manager.context.startActivity(intent);
        } else {
            // notify() needs the lock's monitor. Setting the result inside the same block means a
            // thread waiting on lock finds it already stored when it wakes.
            synchronized (AnswerHistoriesController.lock) {
                ResultStatus resultStatus = ResultStatus.a(6001);
                PayResultHolder.result = PayResultHolder.create(resultStatus.a(), resultStatus.b(), "");
                try {
                    // notify() wakes only one thread waiting on the lock.
                    AnswerHistoriesController.lock.notify();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
