/*
 * When sound playback fails, logs the error and posts SoundErrorToastRunnable with a one-second
 * delay. That runnable reaches the activity through this callback's answerAct field.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

public final class SoundErrorCallback implements PlayListener{
    final ErrorQuestionTeacherAnswerAct answerAct;

    public SoundErrorCallback(ErrorQuestionTeacherAnswerAct answerAct) {
        this.answerAct = answerAct;
    }

    @Override public final void onSoundPlayError() {
        AppLog.logInfo(ErrorQuestionTeacherAnswerAct.class, "sound play error");
        SoundErrorToastRunnable soundErrorToastRunnable = new SoundErrorToastRunnable(this);
        // The toast appears 1000 ms after the error, not at once.
        GeneralActivityParent.postDelayed(soundErrorToastRunnable, 1000);
    }
}
