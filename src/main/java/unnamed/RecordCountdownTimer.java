/*
 * Counts down millisInFuture on the teacher answer screen. Once per second it writes the remaining
 * time, formatted by SoundRecordAndPlayService.formatDuration, into the activity's time text. When
 * the time runs out it calls onCountdownFinish.
 */
package unnamed;

import android.os.CountDownTimer;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

public final class RecordCountdownTimer extends CountDownTimer {
    final ErrorQuestionTeacherAnswerAct activity;

    public RecordCountdownTimer(ErrorQuestionTeacherAnswerAct activity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String timeStr = SoundRecordAndPlayService.formatDuration(millisUntilFinished);
        ErrorQuestionTeacherAnswerAct.getTimeText(this.activity).setText(timeStr);
    }

    @Override
    public final void onFinish() {
        ErrorQuestionTeacherAnswerAct.onCountdownFinish(this.activity);
    }
}
