/*
 * Reacts to a sound playback error in the play activity. It stops playback if sound is still
 * marked as playing, then shows a short error toast.
 */
package unnamed;

import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

final class SoundPlayErrorRetryRunnable
    implements Runnable
{

    final ClassPlaySoundErrorListener parent;

    SoundPlayErrorRetryRunnable(ClassPlaySoundErrorListener soundplayerrorlistener2)
    {
        parent = soundplayerrorlistener2;
    }

    @Override
    public final void run()
    {
        // The check means stopSoundPlaying is only called while sound is marked as playing. The
        // toast appears either way.
        if (ClassPlayAct.isSoundPlaying(parent.activity))
            ClassPlayAct.stopSoundPlaying(parent.activity);
        ToastUtils.show(parent.activity, R.string.sound_play_error_text, Toast.LENGTH_SHORT);
    }
}
