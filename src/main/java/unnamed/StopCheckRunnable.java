/*
 * Wraps the static runTopActivityCheck in a Runnable so it can be posted or scheduled. The
 * activity is fixed at construction and passed in when the Runnable runs.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;

/**
 * Deferred call to runTopActivityCheck for the held activity.
 */
public final class StopCheckRunnable implements Runnable {
    final GeneralActivityParent activity;

    public StopCheckRunnable(GeneralActivityParent activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GeneralActivityParent.runTopActivityCheck(this.activity);
    }
}
