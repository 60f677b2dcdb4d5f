/*
 * Handles the pay dialog's button. When AppInstallUtils reports the app missing for the
 * alipayTask's context, it opens WapPayActivity with the task's url and timeout in a Bundle;
 * otherwise it pays through AnswerHistoriesController.payThroughPlugin.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.sdk.WapPayActivity;

final class PayDialogRedoListener implements DialogInterface.OnClickListener {
	final PayDialog owner;

	PayDialogRedoListener(PayDialog payDialog) {
		owner = payDialog;
	}
	/**
	 * 若支付宝未安装，则使用网页支付
	 */
	public final void onClick(DialogInterface dialog, int id) {
		// installTarget decides the path: when it is not installed, payment goes to the WAP page
		// with the url and timeout; otherwise the task's own flow runs.
		if (!AppInstallUtils.isInstalled(owner.alipayTask.context)) {
			Intent intent = new Intent(owner.alipayTask.context,
					WapPayActivity.class);
			Bundle bundle = new Bundle();
			// The keys "url" and "timeout" must match the names WapPayActivity reads from its
			// extras.
			bundle.putString("url", owner.alipayTask.url);
			bundle.putInt("timeout", owner.alipayTask.timeout);
			intent.putExtras(bundle);
			owner.alipayTask.context.startActivity(intent);
		} else {
			// The installed path takes the whole task, not only its url and timeout.
			AnswerHistoriesController.payThroughPlugin(owner.alipayTask);
		}
	}
}
