package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsCancelDialogListener implements DialogInterface.OnClickListener {
	final JsDialogChromeClient chromeClient;
	private final JsResult result;
	
	JsCancelDialogListener(JsDialogChromeClient client, JsResult jsResult){
		chromeClient = client;
		result = jsResult;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
