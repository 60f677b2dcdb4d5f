/*
 * Timer task that clears MainActivity's back-pressed-once state when it fires on the Timer's
 * thread.
 */
package unnamed;

import com.daltevan.android.common.activity.MainActivity;

import java.util.TimerTask;

public final class MainTimerTask extends TimerTask {
    final MainActivity activity;

    public MainTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.resetBackPressedOnce(this.activity);
    }
}
