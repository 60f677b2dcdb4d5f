/*
 * Leaves the splash screen: it starts LoginAct as a MAIN intent in a new task with the splash
 * transition, then closes the splash one second later through SplashFinishRunnable.
 */
package unnamed;

import android.content.Intent;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.SplashActivity;
import com.daltevan.android.threeminuteclassroom.ui.user.LoginAct;

public final class SplashStartRunnable implements Runnable {

    final SplashActivity activity;

    public SplashStartRunnable(SplashActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClass(activity.getApplication(), LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.splash_out);
        // The splash stays alive for one second after the transition starts, rather than being
        // finished at once.
        GeneralActivityParent.postDelayed(new SplashFinishRunnable(this), 1000);
    }

}
