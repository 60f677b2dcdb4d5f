/*
 * Checks off the main thread whether the payment reached the account, by reading the server
 * balance and comparing it with the cached balance plus the expected amount.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.ConfirmPayAct;

final class PayStatusThread extends Thread
{

    final PayConfirmHandler handler;

    PayStatusThread(PayConfirmHandler payHandler)
    {
        handler = payHandler;
    }

    @Override
    public final void run()
    {
        int i = ConfirmPayAct.getUser(handler.activity).getBalance();
        int j = ConfirmPayAct.getDataManager(handler.activity).getDragonMoneyValue();
        // Example: a cached balance of 100 and an expected 50 need a server value of exactly 150.
        // A value of 0 or anything else posts 3; otherwise the balance is updated and saved, and 4
        // is posted.
        if (j == 0 || j != i + ConfirmPayAct.getDragonMoneyValue(handler.activity))
        {
            handler.activity.payHandler.sendEmptyMessage(3);
            return;
        } else
        {
            ConfirmPayAct.getUser(handler.activity).setBalance(j);
            ConfirmPayAct.getCacheManager(handler.activity).saveUser(ConfirmPayAct.getUser(handler.activity));
            handler.activity.payHandler.sendEmptyMessage(4);
            return;
        }
    }
}
