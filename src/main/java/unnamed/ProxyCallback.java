package unnamed;

import android.app.Activity;

/**
 * Stands in for a missing handler in deliverCached and deliverResponse; it passes successes to
 * handleResult and ignores failures.
 */
final class ProxyCallback extends RequestCallback {

	final CachedRequest owner;

	ProxyCallback(CachedRequest request, Activity activity) {
		super(activity);
		owner = request;
	}

	@Override
	public final void onSuccess(Object data) {
		handleResult(data);
	}

	@Override
	public final void onFailure(Object data) {

	}
}
