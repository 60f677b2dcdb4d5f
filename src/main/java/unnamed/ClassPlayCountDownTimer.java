/*
 * Counts down a sound's remaining time on a ClassPlayAct. Once per second it shows the formatted
 * time left in the activity's sound text view, and it stops the sound playing when the count
 * reaches zero.
 */
package unnamed;

import android.os.CountDownTimer;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

public final class ClassPlayCountDownTimer extends CountDownTimer {
    final ClassPlayAct activity;

    public ClassPlayCountDownTimer(ClassPlayAct param, long millisInFuture) {
        // A 1000 ms interval gives one label update per second; for 5000 ms that is about five
        // ticks.
        super(millisInFuture, 1000L);
        activity = param;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String s = SoundRecordAndPlayService.formatDuration(millisUntilFinished);
        ClassPlayAct.getSoundTextView(activity).setText(s);
    }

    @Override
    public final void onFinish() {
        ClassPlayAct.stopSoundPlaying(activity);
    }
}
