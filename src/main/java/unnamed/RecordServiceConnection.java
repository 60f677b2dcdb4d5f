/*
 * On connection it stores the binder, cast to SoundRecordBinder, on the activity, marks the
 * service bound, and then registers the activity's callbacks. A disconnect only logs a message.
 * The cast requires the service's onBind to return a SoundRecordBinder.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * Binds the sound record service to the record screen and registers the screen's duration, start
 * and error callbacks.
 */
public final class RecordServiceConnection implements ServiceConnection {
    final RecordErrorQuestionActivity activity;

    public RecordServiceConnection(RecordErrorQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is stored and the bound flag set before registerCallbacks runs, so both are
        // in place by the time any callback can arrive.
        RecordErrorQuestionActivity.setSoundRecorder(activity, (SoundRecordBinder) service);
        RecordErrorQuestionActivity.setServiceBound(activity);
        ((SoundRecordBinder) service).registerCallbacks(activity.durationCallback,
                RecordErrorQuestionActivity.getSoundListener(activity),
                RecordErrorQuestionActivity.getRecordCallback(activity));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // The cast needs the resource to be plain text, for which getText yields a String.
        AppLog.logInfo(RecordErrorQuestionActivity.class, (String) activity.getText(R.string.sound_service_accident_stop));
    }
}
