/*
 * Handler that passes the progress bar's current pressed index to its TouchingPointListener, but
 * only for messages whose what equals MyProgressBar's message code and whose arg1 equals that
 * pressed index.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.daltevan.android.common.widget.MyProgressBar;

/**
 * 进度更改消息处理器
 */
public final class ChangeHandler extends Handler {
	/** 进度条 */
	final MyProgressBar progressBar;

	public ChangeHandler(MyProgressBar myProgressBar) {
		super();
		progressBar = myProgressBar;
	}

	@Override
	public final void handleMessage(Message msg) {

		AppLog.logInfo(getClass(), "what>>>" + msg.what + "     msg.arg1>>>" + msg.arg1 + "    userChooseIndex>>>" + progressBar.pressedIndex);
		// A message whose arg1 no longer matches pressedIndex is dropped, and so is every message
		// while no listener is set.
		if (msg.what == MyProgressBar.getMessageWhat() && msg.arg1 == progressBar.pressedIndex && progressBar.listener != null) {
			TouchingPointListener listener = progressBar.listener;
			int pressedIndex = progressBar.pressedIndex;
			listener.onTouchingPointChanged(pressedIndex);
		}
	}

}
