/*
 * Validates the phone and SMS-code fields of the first registration step whenever either gains or
 * loses focus. Both texts are read on every call, and the next button is set from the other
 * field's state. A field's full check runs when it loses focus. A valid phone is stored in the
 * register info and, if phone checking is enabled, checked on a PhoneCheckThread. Regaining focus
 * on a changed number clears the validity flags so it is checked again.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class RegisterStep1FocusListener extends BaseFocusChangeListener
{
	public RegisterStep1FocusListener(RegisterStep1Act registerStep1Act)
	{
		registerAct = registerStep1Act;
	}

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The base class handles the event first, before the field-specific checks below.
        super.onFocusChange(view, hasFocus);
        String phoneNum = RegisterStep1Act.getPhoneInput(registerAct).getText().toString();
        String smsCode = RegisterStep1Act.getSmsCodeEdit(registerAct).getText().toString();
        switch(view.getId()) {
            case R.id.register_user_name_by_phone:
                // On the phone field, the next button depends only on whether an SMS code has been
                // typed, not on the phone's validity.
                if(!StringUtils.isBlank(smsCode))
                	RegisterStep1Act.getNextButton(registerAct).setEnabled(true);
                else
                	RegisterStep1Act.getNextButton(registerAct).setEnabled(false);
                if(!hasFocus)
                {
                    // Blank and badly formatted numbers both mark the phone invalid, reset the
                    // SMS-code request, show an error and send message 3. RegisterStep1Handler
                    // answers message 3 by dismissing the progress dialog. The two branches differ
                    // only in the error text and the order of calls.
                    if(StringUtils.anyBlank(new String[] {phoneNum}))
                    {
                    	RegisterStep1Act.showErrorText(RegisterStep1Act.getPhoneErrorText(registerAct), R.string.regist_phone_cannot_empty, false);
                    	RegisterStep1Act.setPhoneValid(registerAct, false);
                    	RegisterStep1Act.resetSmsCodeRequested(registerAct);
                    	RegisterStep1Act.getHandler(registerAct).sendEmptyMessage(3);
                    } else
                    if(!StringUtils.isPhoneNumber(phoneNum))
                    {
                    	RegisterStep1Act.setPhoneValid(registerAct, false);
                    	RegisterStep1Act.resetSmsCodeRequested(registerAct);
                    	RegisterStep1Act.showErrorText(RegisterStep1Act.getPhoneErrorText(registerAct), R.string.phone_style_is_wrong_text, false);
                    	RegisterStep1Act.getHandler(registerAct).sendEmptyMessage(3);
                    } else
                    {
                    	// A number that passes is stored as both phone and phone-check values, and
                    	// the error text is hidden with resource 0 and true.
                    	RegisterStep1Act.setPhoneValid(registerAct, true);
                    	RegisterStep1Act.getRegisterInfo(registerAct).setPhone(phoneNum);
                    	RegisterStep1Act.getRegisterInfo(registerAct).setPhoneCheck(phoneNum);
                    	RegisterStep1Act.showErrorText(RegisterStep1Act.getPhoneErrorText(registerAct), 0, true);
                        // The remote check runs only while the flag is set. The focus-gain branch
                        // below sets it again when the number changes.
                        if(RegisterStep1Act.isPhoneCheckEnabled(registerAct))
                            (new PhoneCheckThread(this, phoneNum)).start();
                    }
                } else
                if(StringUtils.isBlank(phoneNum) || StringUtils.isBlank(RegisterStep1Act.getRegisterInfo(registerAct).getPhone()) || !phoneNum.equals(RegisterStep1Act.getRegisterInfo(registerAct).getPhone()))
                {
                	// Runs on gaining focus when the field or the stored phone is blank, or when
                	// they differ (stored number A, typed number B). It re-enables the phone check
                	// and clears phone and SMS validity, so both are validated again when focus
                	// leaves.
                	RegisterStep1Act.setPhoneCheckEnabled(registerAct, true);
                	RegisterStep1Act.setPhoneValid(registerAct, false);
                	RegisterStep1Act.setSmsValid(registerAct, false);
                }
                break;
            case R.id.check_sms_validate:
                // On the SMS field, the next button needs a non-blank phone that is already marked
                // valid.
                if(!StringUtils.isBlank(phoneNum) && RegisterStep1Act.isPhoneValid(registerAct))
                	RegisterStep1Act.getNextButton(registerAct).setEnabled(true);
                else
                	RegisterStep1Act.getNextButton(registerAct).setEnabled(false);
                if(!hasFocus)
                {
                    // The typed code is compared with the SMS code held in the register info. A
                    // blank or mismatched code shows an error but does not clear the SMS validity
                    // flag, so an earlier true value survives.
                    if(StringUtils.anyBlank(new String[] {smsCode}))
                    {
                    	RegisterStep1Act.showErrorText(RegisterStep1Act.getSmsErrorText(registerAct), R.string.regist_validate_code_cannot_empty, false);
                    } else
                    if(!smsCode.equals(RegisterStep1Act.getRegisterInfo(registerAct).getSmsCode()))
                    {
                    	RegisterStep1Act.showErrorText(RegisterStep1Act.getSmsErrorText(registerAct), R.string.regist_validate_code_not_match, false);
                    } else
                    {
                    	RegisterStep1Act.setSmsValid(registerAct, true);
                    	RegisterStep1Act.showErrorText(RegisterStep1Act.getSmsErrorText(registerAct), 0, true);
                    }
                }
                break;
            default:
                break;
        }
    }
    
    final RegisterStep1Act registerAct;
}
