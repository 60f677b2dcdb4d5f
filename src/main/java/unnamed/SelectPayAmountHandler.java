/*
 * Receives on the UI thread the outcome of the order request made by SelectPayAmountThread.
 * Message 1 means an order came back and opens ConfirmPayAct with the payment amount, recharge
 * value, user id and order. Message 2 means none came back and shows a failure toast. Both paths
 * hide the loading dialog and clear the submitting state so the user can submit again.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.ConfirmPayAct;
import com.daltevan.android.threeminuteclassroom.ui.user.SelectPayAmountAct;

public final class SelectPayAmountHandler extends Handler {
	final SelectPayAmountAct owner;
	public SelectPayAmountHandler(final SelectPayAmountAct act) {
		// The no-argument Handler binds to the looper of the thread that creates it, so it must be
		// built on the main thread for handleMessage to touch views.
		super();
		this.owner = act;
	}

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                owner.dismissProgressDialog(); // 取得订单失败或成功时，隐藏Loading画面
                SelectPayAmountAct.clearSubmitting(owner);

                Intent intent = new Intent(owner, ConfirmPayAct.class);
                intent.putExtra("pay_rmb", SelectPayAmountAct.getNeedRmb(owner));
                intent.putExtra("recharge_dragon_money_value",
                        SelectPayAmountAct.getRechargeAmount(owner));
                intent.putExtra("recharge_account",
                        SelectPayAmountAct.getUserId(owner));
                intent.putExtra("recharge_order", SelectPayAmountAct.getOrder(owner));
                // Request code 1 lets the activity's onActivityResult recognize the return from
                // the confirm screen.
                owner.startActivityForResult(intent, 1);
                break;

            case 2:
                owner.dismissProgressDialog(); // 取得订单失败或成功时，隐藏Loading画面
                ToastUtils.show(owner, R.string.submit_order_fail_text, Toast.LENGTH_SHORT);
                SelectPayAmountAct.clearSubmitting(owner);
                break;
        }
    }
}
