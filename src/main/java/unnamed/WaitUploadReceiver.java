/*
 * Broadcast receiver for the wait-upload screen that acts only while tasks are pending. With a
 * network, it calls resetUploading if the activity reports uploading and stops there. Otherwise it
 * slides the animated layout up by one banner height with a listener attached. Without a network,
 * it shows the pending-count banner and slides the layout down into view.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.WaitUploadAct;

public final class WaitUploadReceiver extends BroadcastReceiver
{

    final WaitUploadAct activity;

    public WaitUploadReceiver(WaitUploadAct waituploadact)
    {
        super();
        activity = waituploadact;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // An empty task list means there is nothing to show, so the broadcast is ignored.
        if (WaitUploadAct.getTaskList(activity).size() == 0)
            return;
        if (NetworkUtils.isNetworkAvailable())
        {
            if (WaitUploadAct.isUploading(activity))
            {
                WaitUploadAct.resetUploading(activity);
                return;
            } else
            {
                float offset = 0 - activity.getResources().getDimensionPixelSize(R.dimen.unupload_list_num_rl_height);
                // The layout moves from 0 to minus the banner height, the reverse of the offline
                // slide. WaitUploadAnimationListener gets this receiver so it can act on the
                // animation's events.
                TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, offset);
                animation.setDuration(600L);
                animation.setAnimationListener(new WaitUploadAnimationListener(this));
                WaitUploadAct.getAnimationLayout(activity).startAnimation(animation);
                return;
            }
        } else
        {
            // Example: a 48 px banner height slides the layout from -48 to 0 over 600 ms while the
            // banner and count text become visible.
            WaitUploadAct.getUnuploadNumLayout(activity).setVisibility(View.VISIBLE);
            float offset = 0 - activity.getResources().getDimensionPixelSize(R.dimen.unupload_list_num_rl_height);
            TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, offset, 0.0F);
            animation.setDuration(600L);
            WaitUploadAct.getAnimationLayout(activity).startAnimation(animation);
            WaitUploadAct.getUnuploadNumTextView(activity).setVisibility(View.VISIBLE);
            return;
        }
    }
}
