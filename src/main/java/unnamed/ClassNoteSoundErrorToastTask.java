/*
 * Runs after a sound playback error: stops the player if the activity still reports sound as
 * playing, then shows a short error toast.
 */
package unnamed;

import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;

final class ClassNoteSoundErrorToastTask implements Runnable {
    ClassNoteSoundErrorToastTask(final ClassNoteSoundErrorCallback callback) {
        this.callback = callback;
    }


    @Override
    public final void run() {
        // Stopping is only asked for while the activity still marks sound as playing.
        if (ClassNoteTypeQuestionAct.isSoundPlaying(this.callback.activity)) {
        	ClassNoteTypeQuestionAct.stopSoundFromAct(this.callback.activity);
        }
        ToastUtils.showToast(this.callback.activity, R.string.sound_play_error_text, Toast.LENGTH_SHORT);
    }


    final ClassNoteSoundErrorCallback callback;
}
