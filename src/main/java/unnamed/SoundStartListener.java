package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class SoundStartListener implements SoundPlayStartCallback {

    final ChatingMoreAskAct activity;

    public SoundStartListener(ChatingMoreAskAct act) {
        this.activity = act;
    }

    @Override
    public final void onSoundStarted() {
        ChatingMoreAskAct.createPlayTimer(activity, ChatingMoreAskAct.getSoundDuration(activity));
        ChatingMoreAskAct.getPlayTimer(activity).start();
        ChatingMoreAskAct.onSoundPlayStarted(activity);
        AppLog.logInfo(ChatingMoreAskAct.class, "sound is playing!");
    }

}
