/*
 * Records on the list activity that the start-date field, index 0, is being edited whenever that
 * field gains focus. Losing focus changes nothing, and the end-date listener records 1 instead.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;

public final class StartDateFocusListener
    implements View.OnFocusChangeListener
{

    final ConqueredOrUnconqueredErrorRecordListActivity activity;

	public StartDateFocusListener(ConqueredOrUnconqueredErrorRecordListActivity c)
    {
		activity = c;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
        {
            activity.setEditingTimeField(activity,0);
            return;
        } else
        {
            return;
        }
    }
}
