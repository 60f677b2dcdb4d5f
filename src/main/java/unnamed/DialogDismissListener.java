/*
 * When the dialog closes, this removes the managed dialog with the stored id from the activity.
 * The next showDialog for that id then builds a new dialog instead of reusing the cached one.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep3Act;

public final class DialogDismissListener implements DialogInterface.OnDismissListener
{
    public DialogDismissListener(RegisterStep3Act registerStep3Act, int dialogId)
    {
    	registerAct = registerStep3Act;
    	id = dialogId;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        registerAct.removeDialog(id);
    }
    
	final RegisterStep3Act registerAct;
	final int id;
}
