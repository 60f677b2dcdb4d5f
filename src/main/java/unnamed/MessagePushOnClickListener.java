/*
 * Click listener that starts MainActivity from the MessagePushForHead activity. That activity
 * serves as both the Intent's context and the launcher, and the Intent has no flags or extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.MainActivity;
import com.daltevan.android.threeminuteclassroom.ui.user.MessagePushForHead;

public final class MessagePushOnClickListener implements android.view.View.OnClickListener
{
    public MessagePushOnClickListener(MessagePushForHead messagePushForHead)
    {
    	headView = messagePushForHead;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(headView, MainActivity.class);
        headView.startActivity(intent);
    }

    final MessagePushForHead headView;
}
