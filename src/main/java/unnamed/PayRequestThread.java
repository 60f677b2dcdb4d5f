/*
 * Submits the payment data off the main thread and hands the reply string to activity.payHandler
 * as message 1. PayConfirmHandler then parses the reply and either reports it or schedules the
 * balance check.
 */
package unnamed;

import android.os.Message;

import com.daltevan.android.threeminuteclassroom.ui.user.ConfirmPayAct;

public final class PayRequestThread extends Thread {

    final ConfirmPayAct activity;
    final String payData;

    public PayRequestThread(ConfirmPayAct act, String s) {
        activity = act;
        payData = s;
    }

    @Override
    public final void run() {
        String s = (new AnswerHistoriesController(activity, activity.payHandler)).pay(payData);
        Message message = new Message();
        message.what = 1;
        message.obj = s;
        activity.payHandler.sendMessage(message);
    }
}
