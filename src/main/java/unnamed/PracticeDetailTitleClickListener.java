package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PracticeDetailActivity;

/**
 * Title bar click listener for the practice detail screen.
 */
public final class PracticeDetailTitleClickListener
    implements android.view.View.OnClickListener
{

    final PracticeDetailActivity activity;

    public PracticeDetailTitleClickListener(PracticeDetailActivity practicedetailactivity)
    {
        activity = practicedetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        // Only the right title text view reacts, by reloading the data; other views are ignored.
        case R.id.title_right_textview:
            activity.refreshData();
            break;
        }
    }
}
