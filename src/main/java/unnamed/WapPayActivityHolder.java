/*
 * Holds one WapPayActivity reference.
 */
package unnamed;

import com.alipay.android.app.sdk.WapPayActivity;

public final  class WapPayActivityHolder
{
    final WapPayActivity activity;
    public WapPayActivityHolder(WapPayActivity wapPayActivity) {
        activity = wapPayActivity;
    }
}
