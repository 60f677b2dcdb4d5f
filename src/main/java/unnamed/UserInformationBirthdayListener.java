/*
 * Checks and applies a birthday picked in the date dialog. A date later than the supplied calendar
 * shows an out-of-date toast; any other date is staged in the pending params in perfect mode, or
 * sent to the server by UserInformationBirthdayThread.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

import java.util.Calendar;

public final class UserInformationBirthdayListener implements DatePickerDialog.OnDateSetListener {
	final UserInformationAct owner;
	final Calendar calendar;
	public UserInformationBirthdayListener(final UserInformationAct act, final Calendar calendar) {
		this.owner = act;
		this.calendar = calendar;
	}

	@Override
	public final void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
		// DatePicker months start at zero, so month 0 becomes 1, and no zero padding is added, so
		// month 0 day 5 yields "-1-5" after the year.
		final String birthdayStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        Calendar bir = UserInformationAct.toCalendar(birthdayStr);

        // A birthday equal to the calendar's time is accepted; only later ones are rejected.
        if (bir.getTimeInMillis() <= calendar.getTimeInMillis()) {
        	if (UserInformationAct.isPerfectMode(owner)) {
        		UserInformationAct.getPendingParams(owner).put("birthday", birthdayStr);

                owner.resetTextViewStyle(UserInformationAct.getBirthdayTv(owner));
                UserInformationAct.getBirthdayTv(owner).setText(birthdayStr);
        	} else {
        		owner.showProgressDialog2(R.string.loading_update_birthday_text);
        		new UserInformationBirthdayThread(this, birthdayStr).start();
        	}
        } else {
            ToastUtils.show(owner, R.string.out_of_data, Toast.LENGTH_SHORT);
        }
	}
}
