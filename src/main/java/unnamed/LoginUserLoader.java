/*
 * Background thread that loads all stored users into the login activity's user list. When at least
 * one exists, it posts LoginUserApplier to select the first user and passes the list to the list
 * adapter. A null or empty result leaves the screen untouched.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.user.LoginAct;

public final class LoginUserLoader extends Thread
{
    public LoginUserLoader(LoginAct loginAct)
    {
    	this.loginAct = loginAct;
    }

    @Override
    public final void run()
    {
        LoginAct.setUserList(loginAct, LoginAct.getAccountStore(loginAct).getAllUsers());
        if ((LoginAct.getUserList(loginAct) != null) && (LoginAct.getUserList(loginAct).size() > 0)) {
            GeneralActivityParent.post(new LoginUserApplier(this));
            LoginAct.getUserListAdapter(loginAct).setUsers(LoginAct.getUserList(loginAct));
        }
    }

    final LoginAct loginAct;
}
