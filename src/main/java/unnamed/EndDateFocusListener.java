/*
 * When the end-date field gains focus, it records on the list activity that field 1 is being
 * edited. Losing focus changes nothing, and the start-date listener records 0 instead.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;

public final class EndDateFocusListener
    implements View.OnFocusChangeListener
{
	final ConqueredOrUnconqueredErrorRecordListActivity activity;
	
    public EndDateFocusListener(ConqueredOrUnconqueredErrorRecordListActivity c)
    {
    	activity = c;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        // Only gaining focus matters, so leaving the field does not reset the recorded value.
        if(hasFocus)
        {
            activity.setEditingTimeField(activity, 1);
            return;
        } else
        {
            return;
        }
    }
}
