/*
 * Handles the button of the wap pay dialog that ShowWapPayDialogTask shows. With useWapPay set, it
 * opens WapPayActivity with the controller's url and timeout. Otherwise it stores a result built
 * from status 6001 in PayResultHolder and notifies one thread waiting on
 * AnswerHistoriesController.lock.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.sdk.ResultStatus;
import com.alipay.android.app.sdk.WapPayActivity;

final class WapPayClickListener implements DialogInterface.OnClickListener
{
	WapPayClickListener(ShowWapPayDialogTask showWapPayDialogTask,
			boolean useWapPay) {
		outer = showWapPayDialogTask;
		this.useWapPay = useWapPay;
	}

	final ShowWapPayDialogTask outer;
	private final boolean useWapPay;

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (useWapPay)
		{
			Intent payIntent = new Intent(this.outer.controller.context, WapPayActivity.class);

			Bundle extras = new Bundle();
			extras.putString("url", this.outer.controller.url);
			extras.putInt("timeout", this.outer.controller.timeout);

			payIntent.putExtras(extras);

			this.outer.controller.context.startActivity(payIntent);
		}
		else
		{
			// report a cancelled payment and wake the waiting thread
			synchronized (AnswerHistoriesController.lock)
			{
				ResultStatus status = ResultStatus.a(6001);
				// The result is written under the same lock before notify, so the woken thread
				// sees it; calling notify outside the lock would throw
				// IllegalMonitorStateException.
				PayResultHolder.result = PayResultHolder.buildResult(status.a(), status.b(), "");
				try
				{
					AnswerHistoriesController.lock.notify();
				}
				catch (Exception e)
				{
				}
			}
		}
	}
}
