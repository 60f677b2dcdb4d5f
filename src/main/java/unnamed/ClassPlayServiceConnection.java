/*
 * Connects the bound sound service to ClassPlayAct. On connection the binder becomes the
 * activity's sound player and the activity is marked as bound; a disconnection only writes a log
 * line built from a text in the activity's resources.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

/**
 * Binds the sound record service to the play activity.
 */
public final class ClassPlayServiceConnection
    implements ServiceConnection
{

    final ClassPlayAct activity;

    public ClassPlayServiceConnection(ClassPlayAct classplayact)
    {
        activity = classplayact;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The binder is cast to SoundRecordBinder, so the service must return that type or this
        // throws.
        ClassPlayAct.setSoundPlayer(activity, (SoundRecordBinder)ibinder);
        // The activity is marked bound only after the player is set, so code that checks the flag
        // already finds a player in place.
        ClassPlayAct.markServiceBound(activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        // A lost service is only logged; the stored binder is kept.
        AppLog.logInfo(ConqueredOrUnconqueredErrorRecordListActivity.class, (String)activity.getText(R.string.sound_service_accident_stop));
    }
}
