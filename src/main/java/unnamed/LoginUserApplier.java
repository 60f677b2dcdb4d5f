/*
 * Runnable that LoginUserLoader posts to select the first stored user on the login screen and show
 * the account-list arrow button. It relies on the loader having checked that the list is non-null
 * and non-empty.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.ui.user.LoginAct;

final class LoginUserApplier implements Runnable
{
    LoginUserApplier(LoginUserLoader loader)
    {
    	this.loader = loader;
    }

    @Override
    public final void run() {
        User user = (User)LoginAct.getUserList(loader.loginAct).get(0);
        LoginAct.selectUser(loader.loginAct, user);
        LoginAct.getListArrowButton(loader.loginAct).setVisibility(View.VISIBLE);
    }
    
    final LoginUserLoader loader;
}
