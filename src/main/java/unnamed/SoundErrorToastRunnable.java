/*
 * Shows the short sound-play-error toast on the answer activity held by the owning
 * SoundErrorCallback.
 */
package unnamed;

import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;

final class SoundErrorToastRunnable implements Runnable {
    final SoundErrorCallback owner;

    SoundErrorToastRunnable(SoundErrorCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastUtils.show(
                owner.answerAct, R.string.sound_play_error_text, Toast.LENGTH_SHORT);
    }
}
