/*
 * Dialog button listener that keeps a reference to the error-record list activity but ignores
 * every click, so the activity is never used by it.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;

public final class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener
{

    final ConqueredOrUnconqueredErrorRecordListActivity activity;
    
    public CancelDialogClickListener(ConqueredOrUnconqueredErrorRecordListActivity c)
    {
    	activity = c;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
