/*
 * An OnClickListener that dismisses the dialog it came from, on any button, and changes nothing
 * else.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

/**
 * Button listener that only closes the dialog; the activity reference is kept but never used.
 */
public final class ErrorDetailsDismissClickListener implements DialogInterface.OnClickListener
{
	public ErrorDetailsDismissClickListener(ErrorQuestionDetailsAct activity)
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
