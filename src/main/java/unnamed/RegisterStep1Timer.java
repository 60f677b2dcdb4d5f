/*
 * Sixty-second countdown, ticking once a second, shown on the SMS code label after a code is sent.
 * The first tick switches the label's style and sets the counting flag, and each tick writes the
 * seconds left. On finish the flag is cleared, the style is switched back and the label offers a
 * repeat request.
 */
package unnamed;

import android.os.CountDownTimer;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

import java.util.Calendar;
import java.util.Locale;

public final class RegisterStep1Timer extends CountDownTimer {

	private Calendar calendar;
	
    public RegisterStep1Timer(RegisterStep1Act registerStep1Act)
    {
    	super(60000L, 1000L);
    	calendar = Calendar.getInstance(Locale.CHINA);
    	registerAct = registerStep1Act;
    }

    @Override
    public final void onFinish() {
        RegisterStep1Act.setSmsCountingDown(registerAct, false);
        RegisterStep1Act.getSmsCodeText(registerAct);
        RegisterStep1Act.setSmsTextStyle(registerAct, true);
        RegisterStep1Act.getSmsCodeText(registerAct).setText(R.string.get_your_sms_validate_repeat_text);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    	// The style is switched only on the first tick, while the counting flag is still false.
    	if (!RegisterStep1Act.isSmsCountingDown(registerAct)) {
    		RegisterStep1Act.getSmsCodeText(registerAct);
    		RegisterStep1Act.setSmsTextStyle(registerAct, false);
    	}
    	RegisterStep1Act.setSmsCountingDown(registerAct, true);
        calendar.setTimeInMillis(millisUntilFinished);
        // The calendar's seconds field of the remaining milliseconds gives the number shown: 45300
        // ms gives 45, and exactly 60000 ms would give 0, which is shown as 60.
        int secondsLeft = calendar.get(Calendar.SECOND);
        RegisterStep1Act.getSmsCodeText(registerAct).setText(registerAct.getString(R.string.get_your_sms_validate_time_text, new Object[] {
            Integer.valueOf(secondsLeft != 0 ? secondsLeft : 60)
        }));
    }

    final RegisterStep1Act registerAct;
}
