package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PracticeDetailActivity;

/**
 * Back button in the title bar, forwarding to the activity's own back handling.
 */
public final class PracticeDetailBackListener
    implements android.view.View.OnClickListener
{

    final PracticeDetailActivity activity;

    public PracticeDetailBackListener(PracticeDetailActivity practicedetailactivity)
    {
        activity = practicedetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
