/*
 * Runnable that calls MainActivity.resetBackPressed; whoever schedules it decides when the flag is
 * cleared.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.MainActivity;

/**
 * 刷新退出标志
 */
public final class MainActivityRefreshTask implements Runnable {

    final MainActivity activity;

    public MainActivityRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.resetBackPressed(activity);
    }
}
