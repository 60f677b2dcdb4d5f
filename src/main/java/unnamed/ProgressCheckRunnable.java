/*
 * Moves the current user's stored study step up to the app settings' total and saves the user
 * through the local store; nothing changes when the total is 0.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class ProgressCheckRunnable implements Runnable
{
	public ProgressCheckRunnable(ErrorQuestionDetailsAct activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		int tempStep = 5;
		int progress = ErrorQuestionDetailsAct.getCurrentUser(this.activity).getStudyStep();
		int totalSteps = ErrorQuestionDetailsAct.getAppSettings(this.activity).getTotalSteps();
		if (totalSteps != 0)
		{
			// store the total only when it is exactly five steps ahead
			tempStep = 5 + progress;
			// For example, a study step of 3 and a total of 8 stores 8; a total of 9 leaves the
			// step at 3.
			if (totalSteps == tempStep)
			{
				ErrorQuestionDetailsAct.getCurrentUser(this.activity).setStudyStep(totalSteps);
				ErrorQuestionDetailsAct.getLocalStore(this.activity).saveUser(ErrorQuestionDetailsAct.getCurrentUser(this.activity));
			}
		}
	}
	
	final ErrorQuestionDetailsAct activity;
}
