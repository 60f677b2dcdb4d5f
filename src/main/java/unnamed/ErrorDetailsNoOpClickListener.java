/*
 * An OnClickListener whose onClick has no body; a click through it changes no state of the details
 * screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

/**
 * Button listener that does nothing, so the dialog's default handling applies.
 */
public final class ErrorDetailsNoOpClickListener implements DialogInterface.OnClickListener
{
	public ErrorDetailsNoOpClickListener(ErrorQuestionDetailsAct activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		
	}
	
	final ErrorQuestionDetailsAct activity;
}
