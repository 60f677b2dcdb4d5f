/*
 * Hands a duration reported through DurationCallback straight to
 * ChatingMoreAskAct.deliverRecordedSound for the captured activity; it does no work of its own.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class ChatProgressListener implements DurationCallback {

    final ChatingMoreAskAct activity;

    public ChatProgressListener(ChatingMoreAskAct act) {
        this.activity = act;
    }

    @Override
    public final void onDurationReady(long duration) {
        ChatingMoreAskAct.deliverRecordedSound(activity, duration);
    }

}
