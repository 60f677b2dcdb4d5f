/*
 * Handles the answer to the SMS code request. Both outcomes close the progress dialog and clear
 * the sending flag. A failure shows a toast. A success stores a returned string as the expected
 * code and starts a sixty-second countdown.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class RegisterStep1SmsCallback extends RequestCallback
{
	public RegisterStep1SmsCallback(RegisterStep1Act registerStep1Act, Activity activity)
	{
		super(activity);
		registerAct = registerStep1Act;
	}

    @Override
    public final void onFailure(Object obj) {
        registerAct.dismissProgressDialog();
        RegisterStep1Act.setSmsSending(registerAct, false);
        ToastUtils.show(registerAct, R.string.get_sms_validate_code_fail_text, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onSuccess(Object obj) {
        registerAct.dismissProgressDialog();
        RegisterStep1Act.setSmsSending(registerAct, false);
        if(obj instanceof String)
        	RegisterStep1Act.getRegisterInfo(registerAct).setSmsCode((String)obj);
        // A new timer is made on each success and replaces the one stored in the activity.
        RegisterStep1Act.setSmsTimer(registerAct, new RegisterStep1Timer(registerAct));
        RegisterStep1Act.getSmsTimer(registerAct).start();
    }
    
    final RegisterStep1Act registerAct;
}
