/*
 * Dialog button listener that closes the dialog on any click, whichever button index it reports;
 * it holds the details activity it was created with.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class CancelDismissListener implements DialogInterface.OnClickListener
{
	public CancelDismissListener(ErrorQuestionDetailsAct activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
	
	final ErrorQuestionDetailsAct activity;
}
