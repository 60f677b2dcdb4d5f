/*
 * Main-thread handler that fills the training result screen when message 13 arrives. It reads the
 * two counters kept on the activity. When getRightCount is zero, the all-right layout is shown.
 * Otherwise the other layout is shown with both counts and the analysis button is enabled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.TrainResultActivity;

public final class TrainResultHandler extends Handler
{

    final TrainResultActivity activity;

    public TrainResultHandler(TrainResultActivity trainresultactivity)
    {
        super();
        activity = trainresultactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Any code except 13 returns; 13 breaks out of the switch into the code below.
        switch (message.what)
        {
        default:
            return;

        case 13:
            break;
        }
        // TrainResultSaveThread fills the counters, so getRightCount holds the questions that were
        // not all correct and zero means every question was right.
        if (TrainResultActivity.getRightCount(activity) == 0)
        {
            TrainResultActivity.getHaveWrongLayout(activity).setVisibility(View.GONE);
            TrainResultActivity.getAllRightLayout(activity).setVisibility(View.VISIBLE);
            return;
        } else
        {
            TrainResultActivity.getAllRightLayout(activity).setVisibility(View.GONE);
            TrainResultActivity.getHaveWrongLayout(activity).setVisibility(View.VISIBLE);
            // The right-number text receives getWrongCount and the wrong-number text receives
            // getRightCount. Example: 5 questions with 3 all correct give wrongCount 3 and
            // rightCount 2, so the texts show 3 and 2.
            TrainResultActivity.getRightNumText(activity).setText(activity.getResources().getString(R.string.answer_question_answer_number_text, new Object[] {
                Integer.valueOf(TrainResultActivity.getWrongCount(activity))
            }));
            TrainResultActivity.getWrongNumText(activity).setText(activity.getResources().getString(R.string.answer_question_answer_number_text, new Object[] {
                Integer.valueOf(TrainResultActivity.getRightCount(activity))
            }));
            // The analysis button is enabled and wired to the activity only on this branch.
            TrainResultActivity.getAnalysisButton(activity).setEnabled(true);
            TrainResultActivity.getAnalysisButton(activity).setOnClickListener(activity);
            return;
        }
    }
}
