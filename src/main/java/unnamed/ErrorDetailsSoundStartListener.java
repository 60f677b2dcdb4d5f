/*
 * A SoundPlayCallback that runs when playback starts. In this order, it refreshes the details
 * screen through a static helper, starts the playing animation, sets the playing flag and writes a
 * log line.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

/**
 * Start callback for answer audio that starts the timer and animation and marks the sound as
 * playing.
 */
public final class ErrorDetailsSoundStartListener implements SoundPlayCallback
{
	public ErrorDetailsSoundStartListener(ErrorQuestionDetailsAct activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSoundStarted()
	{
		ErrorQuestionDetailsAct.updateQuestionTypeStatic(this.activity);
		ErrorQuestionDetailsAct.getPlayingAnimation(this.activity).start();
		ErrorQuestionDetailsAct.markSoundPlaying(this.activity);
		AppLog.logInfo(ErrorQuestionDetailsAct.class, "sound is playing!");
	}
	
	final ErrorQuestionDetailsAct activity;
}
