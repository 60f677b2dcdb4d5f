/*
 * Dialog button handler that starts a phone call to a fixed service number. The CALL action places
 * the call directly instead of opening the dialer, which Android allows only with the call
 * permission.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep2Act;

public final class RegisterStep2CallListener implements DialogInterface.OnClickListener
{
    public RegisterStep2CallListener(RegisterStep2Act registerStep2Act)
    {
    	registerAct = registerStep2Act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:400 555 0100"));
        registerAct.startActivity(intent);
    }
    
    final RegisterStep2Act registerAct;
}
