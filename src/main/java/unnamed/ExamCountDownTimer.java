/*
 * Counts down a playback one second at a time. On each tick it writes the formatted remaining time
 * into the activity's playing-time label, and when the count ends it stops the sound.
 */
package unnamed;

import android.os.CountDownTimer;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class ExamCountDownTimer extends CountDownTimer {
    final ErrorQuestionDetailsAct detailsAct;

    public ExamCountDownTimer(ErrorQuestionDetailsAct detailsAct, long millisInFuture) {
        // millisInFuture is the whole countdown; 1000 ms is the tick interval.
        super(millisInFuture, 1000);
        this.detailsAct = detailsAct;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String timeText = SoundRecordAndPlayService.formatDuration(millisUntilFinished);
        ErrorQuestionDetailsAct.getPlayingTimeText(detailsAct).setText(timeText);
    }

    @Override
    public final void onFinish() {
        ErrorQuestionDetailsAct.callStopSound(detailsAct);
    }
}
