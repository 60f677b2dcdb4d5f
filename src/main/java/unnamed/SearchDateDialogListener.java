/*
 * Applies a custom date range from the search dialog. It reads the start and end text fields and
 * converts them to milliseconds. A reversed range gets a warning toast; otherwise the range is
 * stored on the activity as "start,end" and the activity is asked to reload.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;

public final class SearchDateDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final ConqueredOrUnconqueredErrorRecordListActivity activity;

	public SearchDateDialogListener(ConqueredOrUnconqueredErrorRecordListActivity c)
    {
		activity = c;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String startText = activity.getStartTimeEditor(activity).getText().toString().trim();
        String endText = activity.getEndTimeEditor(activity).getText().toString().trim();
        long start = ConqueredOrUnconqueredErrorRecordListActivity.parseDateToMillis(startText);
        // end date is inclusive: extend it by one day
        long end = ConqueredOrUnconqueredErrorRecordListActivity.parseDateToMillis(endText) + 86400000L;
        // Because of the added day, equal dates pass this check: if both parse to T, then end is
        // T+86400000, giving a one-day range.
        if(start > end)
        {
            ToastUtils.show(activity.getApplicationContext(),R.string.search_by_self_dialog_toast_text, Toast.LENGTH_SHORT);
        } else
        {
        	activity.setDefaultTimeDimension(activity,(new StringBuilder()).append(start).append(",").append(end).toString());
        	ConqueredOrUnconqueredErrorRecordListActivity.requestReload(activity);
        }
    }
}
