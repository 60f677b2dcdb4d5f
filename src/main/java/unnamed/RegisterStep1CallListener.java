/*
 * Dialog button that places a phone call to a fixed number for any button index.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class RegisterStep1CallListener implements DialogInterface.OnClickListener
{
    public RegisterStep1CallListener(RegisterStep1Act registerStep1Act)
    {
    	registerAct = registerStep1Act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL dials without a confirmation step and needs the CALL_PHONE permission;
        // without it startActivity throws SecurityException.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:400 555 0100"));
        registerAct.startActivity(intent);
    }
    
    final RegisterStep1Act registerAct;
}
