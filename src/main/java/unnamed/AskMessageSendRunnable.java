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
        if (message.getType() == 3) {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        boolean result = ChatingMoreAskAct.getMessageSender(activity).sendMessage(
                ChatingMoreAskAct.getMessageTarget(activity), message);
        ChatingMoreAskAct.getMessageList(activity).remove(message);
        if (result) {
            message.setSendState(3);
        } else {
            message.setSendState(2);
        }
        // the message goes back to its saved position if there is one, else to the end
        if (ChatingMoreAskAct.hasInsertPosition(activity)) {
            ChatingMoreAskAct.clearInsertPosition(activity);
            ChatingMoreAskAct.getMessageList(activity).add(ChatingMoreAskAct.getInsertPosition(activity).intValue(), message);
            ChatingMoreAskAct.sendRefreshMessage(activity, 22);
        } else {
            ChatingMoreAskAct.getMessageList(activity).add(message);
            ChatingMoreAskAct.sendRefreshMessage(activity, 23);
        }
    }

}
