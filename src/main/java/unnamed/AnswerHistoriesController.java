/*
 * Runs one payment as a handshake between a background caller and the UI thread. pay() clears the
 * shared result, then either starts the payment page or posts the offer dialog to handler, and
 * sleeps on lock. The UI-side helpers, which are handed this controller, write
 * PayResultHolder.result and notify. lock and the result are static, so all controllers share
 * them.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import com.daltevan.android.threeminuteclassroom.R;

/**
 * 支付宝支付: hands an order to Alipay and waits, on the calling (background) thread, for its
 * answer in PayResultHolder.result. Without the Alipay secure-pay plugin on the device it offers
 * the Alipay web page (WapPayActivity); that page, a cancel button or the plugin install dialog
 * sets the answer and wakes the caller through {@link #lock}.
 */
public final class AnswerHistoriesController {

	/** The paying thread waits on it until PayResultHolder.result is set. */
	public static final Object lock = new Object();

	/** Alipay's web payment page; the order follows as the query. */
	static final String WAP_PAY_URL = "https://wappaygw.alipay.com/service/rest.htm";

	final Activity activity;
	final Context context;
	final Handler handler;
	/** address of the web payment page of this order */
	String url;
	/** seconds the web payment page may take */
	int timeout = 15;
	/** "alipay" or "safepay": which plugin the install dialog is about */
	String pluginType = "alipay";
	CustomAlertDialog dialog;
	final BroadcastReceiver packageReceiver = new PackageAddedReceiver(this);
	boolean receiverRegistered;
	/**
	 * Read by pay() after each wake-up: when it is set and there is still no result, pay() clears
	 * it and opens the payment again.
	 */
	boolean packageInstalled;
	/** after a failed plugin download: offers to retry it or to pay on the web page */
	final Runnable checkRunnable = new PayDialog(this);

	public AnswerHistoriesController(Activity activity, Handler handler) {
		this.activity = activity;
		this.context = activity;
		this.handler = handler;
	}

	/**
	 * Pays the order and returns Alipay's answer; blocks until there is one, so it must not run on
	 * the UI thread.
	 */
	public final String pay(String orderInfo) {
		url = WAP_PAY_URL + "?" + orderInfo;
		// wait() releases lock while sleeping, so the UI-side code can take it, set the result and
		// notify.
		synchronized (lock) {
			// Cleared first so a result left from an earlier payment is not returned.
			PayResultHolder.result = null;
			if (AppInstallUtils.isInstalled(context)) {
				payThroughPlugin(this);
			} else {
				handler.post(new ShowWapPayDialogTask(this, context.getString(R.string.wap_pay_text), false));
			}
			// A loop rather than one wait, so a wake-up without a result, spurious or after an
			// install, waits again.
			while (PayResultHolder.result == null) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					// An interrupt ends the wait, and pay() then returns whatever the result
					// holds, possibly null.
					break;
				}
				if (packageInstalled && PayResultHolder.result == null) {
					// the plugin was installed meanwhile: pay through it
					packageInstalled = false;
					payThroughPlugin(this);
				}
			}
		}
		return PayResultHolder.result;
	}

	/**
	 * Pays through the installed secure-pay plugin. The plugin's service is outside code that is not
	 * part of this build, so the order goes to the Alipay web page instead.
	 */
	static void payThroughPlugin(AnswerHistoriesController controller) {
		android.content.Intent intent = new android.content.Intent(controller.context,
				com.alipay.android.app.sdk.WapPayActivity.class);
		// The address and the time limit travel as the extras url and timeout.
		intent.putExtra("url", controller.url);
		intent.putExtra("timeout", controller.timeout);
		controller.context.startActivity(intent);
	}

	/** The plugin installation has started: the dialog shown while it runs lets the user give up. */
	static void afterInstallStarted(AnswerHistoriesController controller) {
		controller.receiverRegistered = true;
		controller.handler.post(new InstallPluginDialogRunnable(controller));
	}
}
