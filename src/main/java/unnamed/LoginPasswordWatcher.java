/*
 * Keeps the login button in step with the password field on each text change. The button is
 * reconsidered only when its enabled state disagrees with whether the password has text. It is
 * enabled only if the user name is also non-blank, and an emptied password field also calls
 * enablePasswordInput.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.daltevan.android.threeminuteclassroom.ui.user.LoginAct;

public final class LoginPasswordWatcher implements TextWatcher
{
    public LoginPasswordWatcher(LoginAct loginAct)
    {
    	this.loginAct = loginAct;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }
    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        boolean passwordIsEmpty = true;
        // The XOR is true when the button's state and password-not-empty differ. Examples are an
        // enabled button with an emptied field, or a disabled button after the first character is
        // typed.
        if (LoginAct.getLoginButton(loginAct).isEnabled() ^ (text.length() > 0)) {
            Button localButton = LoginAct.getLoginButton(loginAct);
            // Despite its name, passwordIsEmpty is the value passed to setEnabled. It is true
            // unless the password is empty or the user name is blank.
            if ((text.length() <= 0)||StringUtils.isBlank(LoginAct.getUserNameEdit(loginAct).getText().toString())) {
            	passwordIsEmpty = false;
            }
            localButton.setEnabled(passwordIsEmpty);
        }
        if (text.length() == 0)
        	LoginAct.enablePasswordInput(loginAct);
    }
    
    final LoginAct loginAct;
}
