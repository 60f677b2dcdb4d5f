/*
 * Counts down the 60 seconds before another SMS code can be requested, ticking once a second and
 * writing the time left into the activity's SMS text view. The first tick sets the requesting flag
 * and switches the view's style off. onFinish clears the flag, restores the style and shows the
 * request-again text.
 */
package unnamed;

import android.os.CountDownTimer;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.FindUserPasswordAct;

import java.util.Calendar;
import java.util.Locale;

public final class SmsCountDownTimer extends CountDownTimer {

    private Calendar calendar;
    final FindUserPasswordAct activity;

    public SmsCountDownTimer(FindUserPasswordAct act) {
        super(60000L, 1000L);
        calendar = Calendar.getInstance(Locale.CHINA);
        activity = act;
    }

    @Override
    public final void onFinish() {
        FindUserPasswordAct.setRequesting(activity, false);
        FindUserPasswordAct.getSmsCodeTextView(activity);
        FindUserPasswordAct.setSmsStyle(activity, true);
        FindUserPasswordAct.getSmsCodeTextView(activity).setText(R.string.get_your_sms_validate_repeat_text);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (!FindUserPasswordAct.isRequesting(activity)) {
            FindUserPasswordAct.getSmsCodeTextView(activity);
            FindUserPasswordAct.setSmsStyle(activity, false);
        }
        FindUserPasswordAct.setRequesting(activity, true);
        calendar.setTimeInMillis(millisUntilFinished);
        // seconds left; 0 means the full minute
        int secondsLeft = calendar.get(Calendar.SECOND);
        if (secondsLeft == 0)
            secondsLeft = 60;
        FindUserPasswordAct.getSmsCodeTextView(activity).setText(activity.getString(R.string.get_your_sms_validate_time_text, new Object[] {
            Integer.valueOf(secondsLeft)
        }));
    }

}
