/*
 * Click handler for a JavaScript dialog shown by WapPayChromeClient. Whatever button it is
 * attached to, a click confirms the JsResult, which ends the page's pending dialog call.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    private final JsResult result;
    final WapPayChromeClient handler;

    JsConfirmListener(WapPayChromeClient chromeClient, JsResult jsResult)
    {
        handler = chromeClient;
        result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        result.confirm();
    }
}
