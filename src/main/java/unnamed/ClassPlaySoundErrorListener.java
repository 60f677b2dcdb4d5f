/*
 * A PlayListener for ClassPlayAct that reacts only to playback errors. Each error writes a log
 * entry and posts a SoundPlayErrorRetryRunnable, built around this listener, through
 * GeneralActivityParent's delayed post.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

/**
 * On a playback error, logs it and schedules the retry runnable one second later.
 */
public final class ClassPlaySoundErrorListener
    implements PlayListener
{

    final ClassPlayAct activity;

    public ClassPlaySoundErrorListener(ClassPlayAct classplayact)
    {
        activity = classplayact;
    }

    @Override
    public final void onSoundPlayError()
    {
        AppLog.logInfo(ConqueredOrUnconqueredErrorRecordListActivity.class, "sound play error");
        // The one-second delay runs the stop and toast on the posting thread instead of inside the
        // error callback.
        GeneralActivityParent.postDelayed(new SoundPlayErrorRetryRunnable(this), 1000L);
    }
}
