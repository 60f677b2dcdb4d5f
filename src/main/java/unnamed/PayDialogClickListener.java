/*
 * On a dialog button press, stores a pay result built from status 6001 in PayResultHolder. It then
 * wakes one thread waiting on AnswerHistoriesController.lock. Holding that lock lets notify run.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.android.app.sdk.ResultStatus;

final class PayDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		synchronized (AnswerHistoriesController.lock) {
			ResultStatus rs = ResultStatus.a(6001);
			PayResultHolder.result = PayResultHolder.create(rs.a(), rs.b(), "");
			try {
				AnswerHistoriesController.lock.notify();
			} catch (Exception e) {
				;
			}
		}
	}
	
	final PayDialog owner;
	
	PayDialogClickListener(PayDialog owner) {
		super();
		this.owner = owner;
	}
}
