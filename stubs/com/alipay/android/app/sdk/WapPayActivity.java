package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.AnswerHistoriesController;
import unnamed.PayResultHolder;
import unnamed.WapPayChromeClient;
import unnamed.WapPayReloadListener;

/**
 * Alipay billing stand-in (outside SDK, not rebuilt): the Alipay web payment page. It loads
 * nothing from outside: it shows the page address it was given ("url" extra) and takes no payment.
 * When it closes it answers the payment that waits on {@link AnswerHistoriesController#lock}:
 * always unpaid (6001, cancelled), unless a test's own call to {@link #setAnswer(int)} set another
 * code.
 */
public class WapPayActivity extends Activity {

	private static int answer = 6001;

	private WebView webView;
	private boolean answered;

	/** For tests only: the result code the page answers with from now on. */
	public static void setAnswer(int code) {
		answer = code;
	}

	/** The page's web view (reloaded by the app's WapPayReloadListener). */
	public static WebView g(WapPayActivity activity) {
		return activity.webView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String url = getIntent().getStringExtra("url");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button reload = new Button(this);
		reload.setText("Reload");
		reload.setOnClickListener(new WapPayReloadListener(this));
		layout.addView(reload);
		webView = new WebView(this);
		webView.setWebChromeClient(new WapPayChromeClient(this, (byte) 0));
		webView.loadData("<p>Payment stand-in: no payment is taken here.</p><p>" + android.text.TextUtils.htmlEncode(String.valueOf(url)) + "</p>",
				"text/html", "UTF-8");
		layout.addView(webView);
		setContentView(layout);
	}

	@Override
	public void finish() {
		answer();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		answer();
		super.onDestroy();
	}

	private void answer() {
		if (answered) {
			return;
		}
		answered = true;
		ResultStatus status = ResultStatus.a(answer);
		synchronized (AnswerHistoriesController.lock) {
			PayResultHolder.result = PayResultHolder.create(status.a(), status.b(), "");
			AnswerHistoriesController.lock.notify();
		}
	}
}
