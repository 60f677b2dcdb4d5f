/*
 * Worker thread that marks an SMS send as in progress, then asks the API client for a verification
 * code for the phone stored in the register info. It passes the activity's smsTextWatcher as the
 * callback.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class RegisterStep1SmsThread extends Thread
{
    public RegisterStep1SmsThread(RegisterStep1Act registerStep1Act)
    {
    	registerAct = registerStep1Act;
    }

    @Override
    public final void run() {
        RegisterStep1Act.setSmsSending(registerAct, true);
        RegisterStep1Act.getApiClient(registerAct).requestMobileIdentifyingCode(RegisterStep1Act.getRegisterInfo(registerAct).getPhone(), registerAct.smsTextWatcher);
    }
    
    final RegisterStep1Act registerAct;
}
