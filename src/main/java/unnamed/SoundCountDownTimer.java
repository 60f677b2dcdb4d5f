/*
 * Counts down a sound's playback in one-second ticks, writes the remaining time into the
 * activity's play-status view, and stops playback when the count reaches zero.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;

public final class SoundCountDownTimer extends CountDownTimer {

    final SoundPlayBaseAct activity;

    public SoundCountDownTimer(SoundPlayBaseAct act, long startTime) {
        super(startTime, 1000);
        this.activity = act;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String durationText = SoundRecordAndPlayService.formatDuration(millisUntilFinished);
        // Any start time other than -1 wraps the formatted time in the free-listen text.
        if (SoundPlayBaseAct.getStartTime(activity) != -1) {
            durationText = activity.getString(R.string.free_fee_listen_text, durationText);
        }
        TextView view = activity.getPlayStatusView();
        // The status view may be null; the tick is then skipped, but the timer keeps running.
        if (view != null) {
            view.setText(durationText);
        }
    }

    @Override
    public final void onFinish() {
        activity.stopSoundPlay();
    }

}
