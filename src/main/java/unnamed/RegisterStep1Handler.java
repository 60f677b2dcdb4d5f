/*
 * Handler for the first registration step that acts only on message 3, which dismisses the
 * activity's progress dialog. The focus listener sends 3 after rejecting a phone number, and every
 * other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class RegisterStep1Handler extends Handler {

    public RegisterStep1Handler(RegisterStep1Act registerStep1Act)
    {
    	registerAct = registerStep1Act;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            default:
                break;

            case 3:
                registerAct.dismissProgressDialog();
                break;
        }
    }
    
    final RegisterStep1Act registerAct;
}
