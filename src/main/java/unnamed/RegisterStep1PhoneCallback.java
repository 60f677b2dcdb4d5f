/*
 * Handles the answer to the phone-number check of registration step one. A failure shows an error
 * under the phone field and reopens the check. A "success" string marks the number usable and
 * closes the check. When an SMS code request was waiting on the check, a success also clicks the
 * SMS code label again to continue that request. Both paths share the activity's flags for the
 * waiting SMS request and for whether the check is still open.
 */
package unnamed;

import android.app.Activity;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class RegisterStep1PhoneCallback extends RequestCallback
{

	public RegisterStep1PhoneCallback(RegisterStep1Act registerStep1Act, Activity activity)
	{
		super(activity);
		registerAct = registerStep1Act;
	}

    @Override
    public final void onFailure(Object obj) {
    	int errorResId;
        registerAct.dismissProgressDialog();
        if (RegisterStep1Act.isSmsCodeRequested(registerAct))
        {
        	RegisterStep1Act.resetSmsCodeRequested(registerAct);
        }
        // The delivery codes "3", "5" and "4" only count when the result is a String, so other
        // objects never match them.
        boolean isGotSerialNum = (obj instanceof String) &&
        							((String.valueOf(3).equals(obj)) ||
        							(String.valueOf(5).equals(obj)) ||
        							(String.valueOf(4).equals(obj)));
        // Chooses the message. "-1134" means the number is taken. "-1132", the codes "3", "5", "4"
        // and null show the generic failure. Any other value shows the taken text, so "-1200"
        // gives regist_phone_has_been_used.
        if (isGotSerialNum || ("-1132".equals(obj)) || ("-1134".equals(obj)))
            if ("-1134".equals(obj))
                errorResId = R.string.regist_phone_has_been_used;
            else
            	errorResId = R.string.regist_phone_has_been_fail;
        else if (obj != null)
            errorResId = R.string.regist_phone_has_been_used;
        else
        	errorResId = R.string.regist_phone_has_been_fail;
    	RegisterStep1Act.showErrorText(RegisterStep1Act.getPhoneErrorText(registerAct), errorResId, false);
        RegisterStep1Act.setPhoneCheckEnabled(registerAct, true);
        // Both stored values are blanked, so no rejected number stays in the register info.
        RegisterStep1Act.getRegisterInfo(registerAct).setPhone("");
        RegisterStep1Act.getRegisterInfo(registerAct).setPhoneCheck("");
    }

    @Override
    public final void onSuccess(Object obj) {
        if ((obj instanceof String))
        {
            // With an SMS request waiting, the progress dialog is left up, since on success that
            // request goes on from here.
            if(!RegisterStep1Act.isSmsCodeRequested(registerAct))
                registerAct.dismissProgressDialog();
            if("success".equals((String)obj))
            {
                // The usable message appears only while the check is still open; the next line
                // closes it, so a repeated success shows nothing.
                if(RegisterStep1Act.isPhoneCheckEnabled(registerAct))
                	RegisterStep1Act.showErrorText(RegisterStep1Act.getPhoneErrorText(registerAct), R.string.regist_phone_can_use, true);
                RegisterStep1Act.setPhoneCheckEnabled(registerAct, false);
                // The waiting SMS request is resumed once: its flag is cleared, markSkipSmsRequest
                // is called, and the label's click handler runs again.
                if(RegisterStep1Act.isSmsCodeRequested(registerAct))
                {
                	RegisterStep1Act.resetSmsCodeRequested(registerAct);
                	RegisterStep1Act.markSkipSmsRequest(registerAct);
                	RegisterStep1Act.getSmsCodeText(registerAct).performClick();
                }
            }
        }
    }
    
    final RegisterStep1Act registerAct;
}
