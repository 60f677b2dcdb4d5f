/*
 * When playback starts, it starts the activity's countdown, sets the sound item's position to 3
 * and redraws the play view, in that order.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;

public final class SoundPlayFinishListener implements SoundPlayCallback {

    final SoundPlayBaseAct activity;

    public SoundPlayFinishListener(SoundPlayBaseAct act) {
        this.activity = act;
    }

    @Override
    public final void onSoundStarted() {
        SoundPlayBaseAct.startCountDown(activity);
        activity.soundItem.setPosition(3);
        activity.resetPlayView();
    }

}
