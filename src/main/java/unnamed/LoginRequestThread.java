/*
 * Runs the login request on a background thread with the account, the secret, the activity's
 * callback and the activity itself.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.LoginAct;

public final class LoginRequestThread extends Thread
{
    public LoginRequestThread(LoginAct loginAct, String account, String secret)
    {
    	this.loginAct = loginAct;
    	this.account = account;
    	this.secret = secret;
    }

    @Override
    public final void run() {
        // The last argument is a password length. It is the secret's length when the user typed a
        // password, otherwise the saved length from the activity; a 6-character typed secret sends
        // 6.
        LoginAct.getDataManager(loginAct).login(account, secret, LoginAct.getCallback(loginAct), loginAct, LoginAct.isPasswordTyped(loginAct), LoginAct.isPasswordTyped(loginAct)?secret.length():LoginAct.getSavedPasswordLength(loginAct));
    }

    final LoginAct loginAct;
    final String account;
    final String secret;
}
