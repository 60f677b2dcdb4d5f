/*
 * Links the question screen to the sound service. On connect it hands the binder to the activity
 * as its sound player and marks the service bound; on disconnect it only logs a message.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;

public final class ClassNoteSoundServiceConnection implements ServiceConnection {
    public ClassNoteSoundServiceConnection(final ClassNoteTypeQuestionAct activity) {
    	this.activity = activity;
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        // Android calls this when the service's process ends unexpectedly, not on unbind; the
        // player reference held by the activity is left untouched.
        AppLog.logInfo(ConqueredOrUnconqueredErrorRecordListActivity.class, (String) this.activity.getText(R.string.sound_service_accident_stop));
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
    	// The cast needs the service to return a SoundRecordBinder from onBind; any other binder
    	// throws ClassCastException here.
    	ClassNoteTypeQuestionAct.setSoundPlayer(this.activity, (SoundRecordBinder) service);
    	ClassNoteTypeQuestionAct.markServiceBound(this.activity);
    }

    final ClassNoteTypeQuestionAct activity;
}
