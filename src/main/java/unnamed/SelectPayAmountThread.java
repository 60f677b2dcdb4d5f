/*
 * Requests a recharge order off the main thread from the amount, privilege discount, rate and user
 * id, stores it on the activity, and tells the activity's handler whether an order came back.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.SelectPayAmountAct;

public final class SelectPayAmountThread extends Thread {
	final SelectPayAmountAct owner;
	public SelectPayAmountThread(final SelectPayAmountAct act) {
		super();
		this.owner = act;
	}

	@Override
	public final void run() {
        SelectPayAmountAct.setOrder(owner, RemoteApiService.getInstance().fetchRechargeOrder(
                SelectPayAmountAct.getRechargeAmount(owner),
                SelectPayAmountAct.getPrivilegeDiscount(owner),
                SelectPayAmountAct.getRate(owner),
                SelectPayAmountAct.getUserId(owner)));

        // A null order sends message 2, which shows the failure toast; otherwise message 1 opens
        // the confirm screen, which reads the stored order.
        if (SelectPayAmountAct.getOrder(owner) == null) {
            SelectPayAmountAct.getHandler(owner).sendEmptyMessage(2);
        } else {
            SelectPayAmountAct.getHandler(owner).sendEmptyMessage(1);
        }
    }
}
