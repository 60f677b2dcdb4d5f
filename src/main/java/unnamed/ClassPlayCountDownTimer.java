package unnamed;

import android.os.CountDownTimer;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

/**
 * Counts down in one second ticks and shows the remaining time in the activity's countdown view.
 */
public final class ClassPlayCountDownTimer extends CountDownTimer {
    final ClassPlayAct activity;

    public ClassPlayCountDownTimer(ClassPlayAct param, long l) {
        super(l, 1000L);
        activity = param;
    }

    @Override
    public final void onTick(long l) {
        // l is the remaining time in milliseconds.
        String s = SoundRecordAndPlayService.formatDuration(l);
        ClassPlayAct.getSoundTextView(activity).setText(s);
    }

    @Override
    public final void onFinish() {
        ClassPlayAct.stopSoundPlaying(activity);
    }
}
