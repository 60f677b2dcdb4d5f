/*
 * Confirms a pending JavaScript dialog from the WebView when the dialog button is pressed; the
 * page's script waits until confirm or cancel is called on the JsResult.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsResultConfirmClickListener implements DialogInterface.OnClickListener {
	final WapPayChromeClient owner;
	private final JsResult result;

    /**
     * 构造函数
     */
    JsResultConfirmClickListener(final WapPayChromeClient host, final JsResult result) {
		this.owner = host;
		this.result = result;
	}

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        result.confirm();
    }
}
