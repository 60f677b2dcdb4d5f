/*
 * Sends one chat message to the server off the UI thread, then files it back into the activity's
 * sent-message list with its new status. The message is removed from the list first and added back
 * once, so it never appears twice. The handler is told 22 after a resend or 23 after a first send.
 */
package unnamed;

import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class AskMessageSendRunnable implements Runnable {

    final ChatingMoreAskAct activity;

    final InteractionMessage message;

    public AskMessageSendRunnable(ChatingMoreAskAct act, InteractionMessage msg) {
        this.activity = act;
        this.message = msg;
    }

    @Override
    public final void run() {
        // Messages of resource type 3 wait 300 ms before sending; an interrupt only prints the
        // trace, and the send still goes ahead.
        if (message.getResourceType() == 3) {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Blocks until the manager answers; true gives status 3 and false gives status 2.
        boolean result = ChatingMoreAskAct.getErrorQuestionManager(activity).sendInteractionMessage(
                ChatingMoreAskAct.getErrorRecordId(activity), message);
        ChatingMoreAskAct.getSentMessages(activity).remove(message);
        if (result) {
            message.setSendStatus(3);
        } else {
            message.setSendStatus(2);
        }
        // the message goes back to its saved position if there is one, else to the end
        if (ChatingMoreAskAct.isResending(activity)) {
            // Clearing the flag here means the next send appends unless a resend is marked again.
            ChatingMoreAskAct.resetResending(activity);
            ChatingMoreAskAct.getSentMessages(activity).add(ChatingMoreAskAct.getResendPosition(activity).intValue(), message);
            ChatingMoreAskAct.sendHandlerMessage(activity, 22);
        } else {
            ChatingMoreAskAct.getSentMessages(activity).add(message);
            ChatingMoreAskAct.sendHandlerMessage(activity, 23);
        }
    }

}
