/*
 * Same error path as on the chat screen, but for SoundPlayBaseAct. It logs the error under
 * CorrectedOrUncorrectQuestionListActivity's tag, and one second later posts
 * SoundPlayErrorRunnable to stop playback and show a toast.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.CorrectedOrUncorrectQuestionListActivity;

public final class SoundPlayErrorListener implements PlayListener {

    final SoundPlayBaseAct activity;

    public SoundPlayErrorListener(SoundPlayBaseAct act) {
        this.activity = act;
    }

    @Override
    public final void onSoundPlayError() {
        AppLog.logInfo(CorrectedOrUncorrectQuestionListActivity.class, "sound play error");
        GeneralActivityParent.postDelayed(new SoundPlayErrorRunnable(this), 1000);
    }

}
