/*
 * Base of request callbacks. The request code fills result and fromCache and calls notifyUpdate,
 * which picks failure or success and runs the chosen method on the main thread. Subclasses
 * implement both methods and can use handleError for the shared network messages.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.R;

/**
 * 请求结果回调: CachedRequest fills result and fromCache, then notifyUpdate hands the result to
 * onSuccess or onFailure on the main thread. A result that came through deliverCached (no
 * network "3", read timeout "4", connect timeout "5", or none) and a server code starting with a
 * dash are failures; anything else is a success that the callback checks itself.
 */
public abstract class RequestCallback {

	/**
	 * One handler on the main looper serves every callback for posting results from worker
	 * threads.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Activity activity;

	public Object result;

	public boolean fromCache;

	private Object tag;

	public RequestCallback(Activity activity) {
		this.activity = activity;
	}

	public abstract void onSuccess(Object result);

	public abstract void onFailure(Object result);

	public Activity getActivity() {
		return activity;
	}

	public final Object getTag() {
		return tag;
	}

	public final void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * 通知更新
	 */
	public final void notifyUpdate() {
		final Object data = result;
		// The result and the failure decision are captured before posting, so a later change to
		// the fields does not alter what is delivered. For example "-1134" fails, "success"
		// succeeds, and any result with fromCache set fails.
		final boolean failed = fromCache
				|| (data instanceof String && OptionChecker.startsWithDash((String) data));
		Runnable deliver = new Runnable() {
			@Override
			public void run() {
				if (failed) {
					onFailure(data);
				} else {
					onSuccess(data);
				}
			}
		};
		// On the main thread the result is delivered at once, inside the caller's call; from any
		// other thread it is posted and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver.run();
		} else {
			mainHandler.post(deliver);
		}
	}

	/**
	 * Shared handling of a failure: no network opens the network dialog, a timeout shows a toast.
	 */
	protected final void handleError(Object error) {
		// Without an activity there is nowhere to show a message, so the error is ignored.
		if (activity == null) {
			return;
		}
		if ("3".equals(error)) {
			if (activity instanceof GeneralActivityParent) {
				((GeneralActivityParent) activity).showNetworkDialog();
			} else {
				ToastUtils.show(activity, R.string.no_net_work_text, Toast.LENGTH_SHORT);
			}
		} else if ("4".equals(error) || "5".equals(error)) {
			ToastUtils.show(activity, R.string.network_or_server_problem_text, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * A success that reached a callback made for a request without one is kept as the result.
	 */
	protected final void handleResult(Object data) {
		result = data;
	}
}
