/*
 * Binds SoundPlayBaseAct to the sound service. On connect the binder becomes the activity's
 * soundPlayer and the activity is marked bound; on disconnect only the service-stopped text is
 * logged.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.SoundPlayBaseAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.CorrectedOrUncorrectQuestionListActivity;

public final class SoundServiceConnection implements ServiceConnection {

    final SoundPlayBaseAct activity;

    public SoundServiceConnection(SoundPlayBaseAct act) {
        this.activity = act;
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        AppLog.logInfo(CorrectedOrUncorrectQuestionListActivity.class, (String) activity.getText(R.string.sound_service_accident_stop));
    }

    @Override
    public final void onServiceConnected(ComponentName arg0, IBinder arg1) {
        // Assigned before markServiceBound, so anything that checks the bound flag finds
        // soundPlayer already set.
        activity.soundPlayer = (SoundRecordBinder) arg1;
        SoundPlayBaseAct.markServiceBound(activity);
    }

}
