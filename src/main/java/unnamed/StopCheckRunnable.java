package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;

/**
 * Deferred call to checkRunningTask for the held activity.
 */
public final class StopCheckRunnable implements Runnable {
    final GeneralActivityParent activity;

    public StopCheckRunnable(GeneralActivityParent activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GeneralActivityParent.checkRunningTask(this.activity);
    }
}
