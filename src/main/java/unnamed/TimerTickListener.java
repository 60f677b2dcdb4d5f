/*
 * Id listener for the practice screen that records the supplied value as the start time. It
 * updates the title with a time prefix and shows the current question again.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PracticeAnswerAct;

public final class TimerTickListener
    implements IdListener
{

    final PracticeAnswerAct activity;

    public TimerTickListener(PracticeAnswerAct practiceansweract)
    {
        activity = practiceansweract;
    }

    @Override
    public final void onIdSelected(long l)
    {
        // The timer view is hidden only when it is present and showing.
        if (activity.adapter.getDeleteView() != null && activity.adapter.getDeleteView().getVisibility() == View.VISIBLE)
            activity.adapter.clearFocus();
        activity.startTime = l;
        PracticeAnswerAct.setTitleText(activity, (new StringBuilder()).append(AppConstants.TIME_PREFIX).append(StringUtils.getTimeString()).toString());
        // The current question is redisplayed after the start time and title are updated.
        activity.showQuestion(PracticeAnswerAct.getCurrentQuestion(activity));
    }
}
