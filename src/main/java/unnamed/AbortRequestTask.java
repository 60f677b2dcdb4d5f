/*
 * A TimerTask that aborts the given HTTP request through HttpUtil when its timer fires, so
 * scheduling it with a delay sets a deadline on the request.
 */
package unnamed;

import com.daltevan.android.common.http.HttpUtil;

import org.apache.http.client.methods.HttpUriRequest;

import java.util.TimerTask;

/**
 * 超时后取消请求
 */
public final class AbortRequestTask extends TimerTask {

	private final HttpUriRequest request;

	public AbortRequestTask(HttpUriRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		HttpUtil.abortRequest(request);
	}
}
