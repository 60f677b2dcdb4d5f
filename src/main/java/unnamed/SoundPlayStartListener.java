/*
 * Callback run when sound playback starts. It marks the play activity as playing, swaps the sound
 * label's right-hand icon for a stop icon and starts the playback timer.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

public final class SoundPlayStartListener
    implements SoundPlayCallback
{

    final ClassPlayAct activity;

    public SoundPlayStartListener(ClassPlayAct classplayact)
    {
        activity = classplayact;
    }

    @Override
    public final void onSoundStarted()
    {
        ClassPlayAct.markSoundPlaying(activity);
        // Only the right drawable is set; the nulls clear the left, top and bottom drawables.
        ClassPlayAct.getSoundTextView(activity).setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.small_stop), null);
        ClassPlayAct.startSoundTimer(activity);
        AppLog.logInfo(ConqueredOrUnconqueredErrorRecordListActivity.class, "sound is playing!");
    }
}
