/*
 * Countdown over the given length in milliseconds that writes the formatted remaining time to the
 * screen's label each second.
 */
package unnamed;

import android.os.CountDownTimer;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;

/**
 * Counts the playing voice note down on its time label, once a second.
 */
public final class SoundTimer extends CountDownTimer {

    final ClassNoteTypeQuestionAct activity;

    public SoundTimer(final ClassNoteTypeQuestionAct activity, final long duration) {
        super(duration, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        ClassNoteTypeQuestionAct.getSoundTimeText(activity).setText(
                SoundRecordAndPlayService.formatDuration(millisUntilFinished));
    }

    @Override
    public final void onFinish() {
        // The last tick comes with time still left, so the finish writes the zero reading.
        ClassNoteTypeQuestionAct.getSoundTimeText(activity).setText(SoundRecordAndPlayService.formatDuration(0L));
    }
}
