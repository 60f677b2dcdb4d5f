/*
 * Positive button of the low-balance dialog built in SubmitedHandler: opens SelectPayAmountAct
 * from the handler's activity and leaves the current screen in place.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.daltevan.android.threeminuteclassroom.ui.user.SelectPayAmountAct;

final class PayClickListener implements DialogInterface.OnClickListener {
	final SubmitedHandler handler;

	PayClickListener(SubmitedHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 去支付页面
		Intent i = new Intent(handler.activity, SelectPayAmountAct.class);
		handler.activity.startActivity(i);

	}
}
