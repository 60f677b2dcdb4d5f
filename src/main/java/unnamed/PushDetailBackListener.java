package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PushQuestionDetailsActivity;

/**
 * Back button of the push detail screen, doing the same as the system back key.
 */
public final class PushDetailBackListener
    implements android.view.View.OnClickListener
{

    final PushQuestionDetailsActivity activity;

    public PushDetailBackListener(PushQuestionDetailsActivity pushquestiondetailsactivity)
    {
        activity = pushquestiondetailsactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
