/*
 * Watches the phone field on the login screen. Clearing it also clears the password and restores
 * the default small head image. The login button is then reconsidered only when its enabled state
 * disagrees with whether the phone field has text, and it is enabled only if the password is also
 * non-blank.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.LoginAct;

public final class LoginPhoneWatcher implements TextWatcher
{
    public LoginPhoneWatcher(LoginAct loginAct)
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
    public final void onTextChanged(CharSequence phoneNumber, int start, int before, int count) {
        boolean phoneNumIsEmpty = true;
        if (phoneNumber.length() == 0)
        {
            // These resets run before the early return, so they happen on every change that leaves
            // the field empty.
            LoginAct.getPasswordEdit(loginAct).setText("");
            LoginAct.getUserHeadImage(loginAct).setImageResource(R.drawable.deafult_user_head_small);
        }
        // Returns when the button's state already matches. For example, typing a second digit into
        // a field whose button is enabled changes nothing.
        if (!(LoginAct.getLoginButton(loginAct).isEnabled() ^ (phoneNumber.length() > 0))) {
            return;
        }
        Button localButton = LoginAct.getLoginButton(loginAct);
        // phoneNumIsEmpty is really the enable flag. It is false when the phone is empty or the
        // password is blank.
        if ((phoneNumber.length() <= 0)||StringUtils.isBlank(LoginAct.getPasswordEdit(loginAct).getText().toString())) {
            phoneNumIsEmpty = false;
        }
        localButton.setEnabled(phoneNumIsEmpty);
    }

	final LoginAct loginAct;
}
