package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;

public final class SoundPlayFinishListener implements SoundPlayStartCallback {

    final SoundPlayBaseAct activity;

    public SoundPlayFinishListener(SoundPlayBaseAct act) {
        this.activity = act;
    }

    @Override
    public final void onSoundStarted() {
        SoundPlayBaseAct.startCountDown(activity);
        activity.soundItem.setPlayState(3);
        activity.resetPlayView();
    }

}
