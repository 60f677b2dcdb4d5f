/*
 * Handler for the third registration step that reacts to the region loader's messages. Message 1
 * shows dialog 8 with extra_key_city_datas set to false. Because case 1 has no break, it then
 * dismisses the progress dialog just as message 3 does. Other values do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep3Act;

public final class RegisterStep3Handler extends Handler {

    public RegisterStep3Handler(RegisterStep3Act registerStep3Act)
    {
    	registerAct = registerStep3Act;
    }

    @Override
    public final void handleMessage(Message msg) {
    	Bundle bundle;
    	switch(msg.what) {
    	case 1:
        	bundle = new Bundle();
        	bundle.putBoolean("extra_key_city_datas", false);
        	registerAct.showDialog(8, bundle);
        case 3:
            registerAct.dismissProgressDialog();
    	}
    }
    
    final RegisterStep3Act registerAct;
}
