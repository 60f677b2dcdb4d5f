/*
 * Shows or hides the pending-upload count banner depending on network state. Offline, the animated
 * layout slides down into place from one banner height above, and the banner and its count text
 * are shown. Online, the banner is hidden with no animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.WaitUploadAct;

public final class ToggleUploadListRunnable
    implements Runnable
{

    final WaitUploadAct activity;

    public ToggleUploadListRunnable(WaitUploadAct waituploadact)
    {
        activity = waituploadact;
    }

    @Override
    public final void run()
    {
        if (!NetworkUtils.isNetworkAvailable())
        {
            // The start offset is the negative banner height in pixels. A 48 px banner starts at
            // -48 and ends at 0 over 600 ms.
            float f = 0 - activity.getResources().getDimensionPixelSize(R.dimen.unupload_list_num_rl_height);
            TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, f, 0.0F);
            translateanimation.setDuration(600L);
            WaitUploadAct.getAnimationLayout(activity).startAnimation(translateanimation);
            WaitUploadAct.getUnuploadNumLayout(activity).setVisibility(View.VISIBLE);
            WaitUploadAct.getUnuploadNumTextView(activity).setVisibility(View.VISIBLE);
            return;
        } else
        {
            WaitUploadAct.getUnuploadNumLayout(activity).setVisibility(View.GONE);
            return;
        }
    }
}
