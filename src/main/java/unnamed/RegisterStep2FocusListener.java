/*
 * Validates the password and confirmation fields of the second registration step on focus changes.
 * The next button follows whether the other field is non-blank, and the full checks run only when
 * a field loses focus. The password must be non-blank, 6 to 22 characters long and accepted by
 * isPassword. Leaving the confirmation field sets or clears the password-valid flag.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep2Act;

public final class RegisterStep2FocusListener extends BaseFocusChangeListener
{
    public RegisterStep2FocusListener(RegisterStep2Act registerStep2Act)
    {
    	registerAct = registerStep2Act;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        String password = RegisterStep2Act.getPasswordEdit(registerAct).getText().toString();
        String confirmPassword = RegisterStep2Act.getConfirmPasswordEdit(registerAct).getText().toString();
        switch(view.getId()) {
            default:
                break;

            case R.id.register_step2_user_password:
                if(!StringUtils.isBlank(confirmPassword))
                	RegisterStep2Act.getNextButton(registerAct).setEnabled(true);
                else
                	RegisterStep2Act.getNextButton(registerAct).setEnabled(false);
                // The checks run in this order: blank, then length, then format. For example,
                // "abc" fails the length test and shows the length message, while an 8-character
                // value that isPassword rejects shows the format message.
                if(!hasFocus)
                    if(StringUtils.anyBlank(new String[] {password}))
                    	RegisterStep2Act.showErrorText(RegisterStep2Act.getPasswordErrorText(registerAct), R.string.regist_password_cannot_empty, false);
                    else
                        if(password.length() >= 6 && password.length() <= 22)
                        	if (!StringUtils.isPassword(password))
                        		RegisterStep2Act.showErrorText(RegisterStep2Act.getPasswordErrorText(registerAct), R.string.regist_password_format_not_right, false);
                        	else
                        		RegisterStep2Act.showErrorText(RegisterStep2Act.getPasswordErrorText(registerAct), 0, true);
                        else
                        	RegisterStep2Act.showErrorText(RegisterStep2Act.getPasswordErrorText(registerAct), R.string.regist_password_length_not_match, false);
                break;

            case R.id.register_step2_user_confirm_password:
                if(!StringUtils.isBlank(password))
                	RegisterStep2Act.getNextButton(registerAct).setEnabled(true);
                else
                	RegisterStep2Act.getNextButton(registerAct).setEnabled(false);
                // A confirmation that isConfirmPasswordMatch rejects clears the valid flag.
                // Otherwise the length is checked again. A length outside 6 to 22 puts the length
                // error on the password's error text, not on the confirmation's.
                if(!hasFocus)
                    if(!RegisterStep2Act.isConfirmPasswordMatch(registerAct, password))
                    	RegisterStep2Act.setPasswordValid(registerAct, false);
                    else
                        if(password.length() >= 6 && password.length() <= 22)
                        {
                            // The flag becomes true only when both fields are equal and non-empty.
                            // If they differ here, nothing is shown and the flag keeps its
                            // previous value.
                            if(password.equals(confirmPassword) && !"".equals(confirmPassword))
                            {
                            	RegisterStep2Act.showErrorText(RegisterStep2Act.getConfirmPasswordErrorText(registerAct), 0, true);
                            	RegisterStep2Act.setPasswordValid(registerAct, true);
                            }
                        }
                        else
                        	RegisterStep2Act.showErrorText(RegisterStep2Act.getPasswordErrorText(registerAct), R.string.regist_password_length_not_match, false);
                break;
        }
    }
    
    final RegisterStep2Act registerAct;
}
