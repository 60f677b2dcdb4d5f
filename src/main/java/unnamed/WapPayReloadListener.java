/*
 * Click listener for the pay page's reload control: calls reload on the result of WapPayActivity.g
 * for the held activity.
 */
package unnamed;

import android.view.View;

import com.alipay.android.app.sdk.WapPayActivity;

/**
 * @remark 页面重新载入点击事件
 */
public final class WapPayReloadListener implements View.OnClickListener {
	final WapPayActivity activity;

	public WapPayReloadListener(WapPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		WapPayActivity
				.g(activity).reload();
	}
}
