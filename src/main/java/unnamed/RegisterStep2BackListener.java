/*
 * Dialog button handler for registration step two. A click runs the activity's
 * callSuperBackPressed, so the back press goes ahead.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep2Act;

public final class RegisterStep2BackListener implements DialogInterface.OnClickListener
{

	public RegisterStep2BackListener(RegisterStep2Act registerStep2Act)
	{
		registerAct = registerStep2Act;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        RegisterStep2Act.callSuperBackPressed(registerAct);
    }
    
    final RegisterStep2Act registerAct;
}
