/*
 * Binds the sound record service to the details screen. On connect it stores the binder as the
 * activity's sound player, registers the record and play listeners, and marks the service bound.
 * On a disconnect it only logs a message.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class DetailsServiceConnection implements ServiceConnection {
    final ErrorQuestionDetailsAct activity;
    public DetailsServiceConnection(ErrorQuestionDetailsAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        AppLog.logInfo(ErrorQuestionDetailsAct.class, (String) this.activity.getText(R.string.sound_service_accident_stop));
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the bound service returns a SoundRecordBinder; any other IBinder throws
        // ClassCastException.
        ErrorQuestionDetailsAct.setSoundPlayer(this.activity, (SoundRecordBinder) service);
        ErrorQuestionDetailsAct.getSoundPlayer(this.activity).registerCallbacks(null, ErrorQuestionDetailsAct.getRecordListener(this.activity), ErrorQuestionDetailsAct.getPlayListener(this.activity));
        ErrorQuestionDetailsAct.markServiceBound(this.activity);
    }
}
