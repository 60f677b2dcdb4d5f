/*
 * Reacts to a playback error by logging it and posting ShowSoundErrorToast through
 * GeneralActivityParent with a 1000 ms delay; each error posts its own toast.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class SoundErrorListener implements PlayListener
{
	public SoundErrorListener(ErrorQuestionDetailsAct activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSoundPlayError()
	{
		AppLog.logInfo(ErrorQuestionDetailsAct.class, "sound play error");
		GeneralActivityParent.postDelayed(new ShowSoundErrorToast(this), 1000L);
	}
	
	final ErrorQuestionDetailsAct activity;
}
