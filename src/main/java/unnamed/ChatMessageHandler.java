/*
 * Main-thread handler that turns numbered messages from the chat activity into screen updates.
 * Message 22 refreshes the teacher correction in clear-cache mode and then reloads the chat list.
 * Message 23 reloads the list and scrolls to its end, and 24 hides the short-sound icon. Any other
 * value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class ChatMessageHandler extends Handler {
    final ChatingMoreAskAct activity;

    
    public ChatMessageHandler(ChatingMoreAskAct activity1) {
        super();
        activity = activity1;
    }
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 22:
            	if (ChatingMoreAskAct.isClearCacheMode(activity)) {
            		ChatingMoreAskAct.refreshTeacherCorrection(activity);
            	}
                // LoadChatTask asks for message 22 from its background thread, so the activity may
                // be closing by the time it runs. The adapter is only touched while the activity
                // is still alive.
                if (activity != null && !activity.isFinishing()) {
                	ChatingMoreAskAct.getChatAdapter(activity).setMessages(ChatingMoreAskAct.getSentMessages(activity));
                    ChatingMoreAskAct.getChatAdapter(activity).notifyDataSetChanged();
                }
                break;
            case 24: // '\030'
            	ChatingMoreAskAct.getSoundShortIv(activity).setVisibility(View.GONE);
                break;
            case 23: // '\027'
            	ChatingMoreAskAct.getChatAdapter(activity).setMessages(ChatingMoreAskAct.getSentMessages(activity));
                ChatingMoreAskAct.getChatAdapter(activity).notifyDataSetChanged();
                // Selecting the position equal to the item count moves the list to its end, so the
                // newest message is visible.
                ChatingMoreAskAct.getListView(activity).setSelection(ChatingMoreAskAct.getListView(activity).getCount());
                break;
        }
    }
}
