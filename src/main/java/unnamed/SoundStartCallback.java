/*
 * Runs when playback reports that it has started. It hides the loading indicator, starts the play
 * timer and shows the playing views, so the timer begins only once this callback fires.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

public final class SoundStartCallback implements SoundPlayCallback{
    final ErrorQuestionTeacherAnswerAct answerAct;

    public SoundStartCallback(ErrorQuestionTeacherAnswerAct answerAct) {
        this.answerAct = answerAct;
    }

    @Override public final void onSoundStarted() {
        ErrorQuestionTeacherAnswerAct.hidePlayLoading(answerAct);
        ErrorQuestionTeacherAnswerAct.getPlayTimer(answerAct).start();
        ErrorQuestionTeacherAnswerAct.showPlayingViews(answerAct);
        AppLog.logInfo(ErrorQuestionTeacherAnswerAct.class, "sound is playing!");
    }
}
