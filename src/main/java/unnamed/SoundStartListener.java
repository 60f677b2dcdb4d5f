/*
 * On the chat screen, reacts to playback starting by restarting the countdown from the activity's
 * sound time, starting the play animation, marking the activity as playing and logging.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class SoundStartListener implements SoundPlayCallback {

    final ChatingMoreAskAct activity;

    public SoundStartListener(ChatingMoreAskAct act) {
        this.activity = act;
    }

    @Override
    public final void onSoundStarted() {
        ChatingMoreAskAct.restartCountDown(activity, ChatingMoreAskAct.getSoundTime(activity));
        ChatingMoreAskAct.getPlayAnim(activity).start();
        ChatingMoreAskAct.markPlaying(activity);
        AppLog.logInfo(ChatingMoreAskAct.class, "sound is playing!");
    }

}
