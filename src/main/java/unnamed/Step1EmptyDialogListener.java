package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class Step1EmptyDialogListener implements DialogInterface.OnClickListener
{
    public Step1EmptyDialogListener(RegisterStep1Act registerStep1Act)
    {
    	registerAct = registerStep1Act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
    
	final RegisterStep1Act registerAct;
}
