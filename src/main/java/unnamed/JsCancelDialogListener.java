/*
 * Dialog button handler that cancels the stored JsResult. The page's pending JavaScript alert or
 * confirm is resolved as dismissed.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsCancelDialogListener implements DialogInterface.OnClickListener {
	final WapPayChromeClient chromeClient;
	private final JsResult result;
	
	JsCancelDialogListener(WapPayChromeClient client, JsResult jsResult){
		chromeClient = client;
		result = jsResult;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
