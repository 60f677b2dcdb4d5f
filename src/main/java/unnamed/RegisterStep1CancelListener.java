/*
 * Dialog button handler for the first registration step. It keeps a reference to its activity, but
 * its click handler leaves all of the activity's state as it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class RegisterStep1CancelListener implements DialogInterface.OnClickListener
{
    public RegisterStep1CancelListener(RegisterStep1Act registerStep1Act)
    {
    	registerAct = registerStep1Act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
    
	final RegisterStep1Act registerAct;
}
