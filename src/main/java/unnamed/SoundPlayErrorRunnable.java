/*
 * Runs one second after a play error: it stops playback through the activity only if it is still
 * playing, then always shows the short sound-error toast.
 */
package unnamed;

import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;

final class SoundPlayErrorRunnable implements Runnable {

    final SoundPlayErrorListener owner;

    SoundPlayErrorRunnable(SoundPlayErrorListener soundPlayErrorListener) {
        this.owner = soundPlayErrorListener;
    }

    @Override
    public final void run() {
        if (owner.activity.isPlaying()) {
            owner.activity.stopSoundPlay();
        }
        ToastUtils.show(owner.activity, R.string.sound_play_error_text, Toast.LENGTH_SHORT);
    }

}
