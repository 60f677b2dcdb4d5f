/*
 * Waits 150 ms on its own thread, then plays the activity's current sound file through
 * ChatingMoreAskAct.playSoundFile; the path is read after the wait, not when the thread is built.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class AskDelayThread extends Thread {

    final ChatingMoreAskAct activity;

    public AskDelayThread(ChatingMoreAskAct act) {
        super();
        this.activity = act;
    }

    @Override
    public final void run() {
        try {
            sleep(150L);
            ChatingMoreAskAct.playSoundFile(activity, ChatingMoreAskAct.getSoundFilePath(activity));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
