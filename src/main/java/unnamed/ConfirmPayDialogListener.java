/*
 * Serves the confirm button of the low-balance dialog from SelectTeachersHandler, opening
 * SelectPayAmountAct with the handler's activity as the starting context.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.daltevan.android.threeminuteclassroom.ui.user.SelectPayAmountAct;

final class ConfirmPayDialogListener implements DialogInterface.OnClickListener {
    final SelectTeachersHandler handler;

    ConfirmPayDialogListener(SelectTeachersHandler handler) {
	    this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	Intent intent = new Intent(this.handler.activity, SelectPayAmountAct.class);
		this.handler.activity.startActivity(intent);
    }
}
