/*
 * Replaces the WebView's built-in JavaScript alert, confirm and prompt dialogs on the payment page
 * with AlertDialogs that use the app's strings. Each dialog hands the JsResult to its button
 * listeners. Each method returns true to tell the WebView that the page's dialog is handled here.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.android.app.sdk.WapPayActivity;
import com.daltevan.android.threeminuteclassroom.R;

public final class WapPayChromeClient extends WebChromeClient {
	final WapPayActivity activity;

	private WapPayChromeClient(WapPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	public WapPayChromeClient(WapPayActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Alerts also get a cancel button, and its listener receives the same result.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.confirm_title)
				.setMessage(message)
				.setPositiveButton(R.string.ensure, new JsConfirmListener(this,
						result))
				.setNegativeButton(R.string.cancel, new JsCancelDialogListener(
						this, result)).show();
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.confirm_title)
				.setMessage(message)
				.setPositiveButton(R.string.ensure,
						new JsResultConfirmClickListener(this, result))
				.setNegativeButton(R.string.cancel,
						new JsCancelDialogListener(this, result)).show();
		return true;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// The prompt dialog has no text field, so defaultValue is never shown.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.confirm_title)
				.setMessage(message)
				.setPositiveButton(R.string.ensure,
						new JsConfirmListener(this, result))
				.setNegativeButton(R.string.cancel,
						new JsCancelDialogListener(this, result)).show();
		return true;
	}
}
