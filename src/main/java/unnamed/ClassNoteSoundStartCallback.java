/*
 * Runs when playback begins on the question screen: restarts the activity's sound timer, starts
 * the playing animation and sets the playing flag that the error task later checks through
 * isSoundPlaying.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;

public final class ClassNoteSoundStartCallback implements SoundPlayCallback {
    public ClassNoteSoundStartCallback(final ClassNoteTypeQuestionAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onSoundStarted() {
        ClassNoteTypeQuestionAct.restartSoundTimer(this.activity);
        ClassNoteTypeQuestionAct.getSoundAnimation(this.activity).start();
        ClassNoteTypeQuestionAct.markSoundPlaying(this.activity);
        AppLog.logInfo(ConqueredOrUnconqueredErrorRecordListActivity.class, "sound is playing!");
    }

    final ClassNoteTypeQuestionAct activity;
}
