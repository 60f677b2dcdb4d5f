/*
 * Worker started by RegisterStep1FocusListener once a phone number passes the format check. It
 * calls checkMobileAvailable on the step-one API client with the number and the activity's
 * phoneTextWatcher.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

final class PhoneCheckThread extends Thread
{
    PhoneCheckThread(RegisterStep1FocusListener registerStep1FocusListener, String phone)
    {
    	focusListener = registerStep1FocusListener;
    	this.phone = phone;
    }

    @Override
    public final void run() {
    	RegisterStep1Act.getApiClient(focusListener.registerAct).checkMobileAvailable(this.phone, focusListener.registerAct.phoneTextWatcher);
    }
    
    final RegisterStep1FocusListener focusListener;
    final String phone;
}
