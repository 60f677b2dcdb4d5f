/*
 * Wraps a request whose network or cached text is turned into a result by the subclass parsers and
 * handed to a RequestCallback, and saves network text to the cache for some strategies.
 * deliverResponse and deliverCached both parse the text, set fromCache and result on a callback,
 * then call notifyUpdate. When no handler was given, they build a ProxyCallback from the stored
 * activity. With neither a handler nor an activity, the parsed result is dropped. The strategy
 * field decides whether network text is cached.
 */
package unnamed;

import android.app.Activity;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.http.HttpUtil;
import com.daltevan.android.common.model.Cache;

/**
 * 带有缓存机制的请求
 */
public abstract class CachedRequest {

	/**
	 * 采用的策略
	 */
	public HttpUtil.HttpStrategy strategy;

	/**
	 * 是否采用缓存
	 */
	public boolean cacheable;
	public RequestCallback handler;

	/**
	 * 当没有handler的时候，用它来创建回调
	 */
	private Activity activity;

	public String cacheKey;

	/**
	 * The activity argument wins over the callback's own activity; when both are null, activity
	 * stays null and delivery without a handler does nothing.
	 */
	private CachedRequest(HttpUtil.HttpStrategy strategy, Activity activity,
	                     RequestCallback callback) {
		this.strategy = strategy;
		this.handler = callback;

		if (activity != null) {
			this.activity = activity;
		} else if (callback != null) {
			this.activity = callback.getActivity();
		}

	}

	private CachedRequest(HttpUtil.HttpStrategy strategy, Activity activity) {
		this(strategy, activity, null);
	}

	private CachedRequest(HttpUtil.HttpStrategy strategy,
	                     RequestCallback callback) {
		this(strategy, null, callback);
	}

	/**
	 * Every public constructor starts with noStrategy, so nothing is cached unless the public
	 * strategy field is changed afterwards.
	 */
	public CachedRequest() {
		this(HttpUtil.HttpStrategy.noStrategy, null, null);
	}

	public CachedRequest(Activity activity) {
		this(HttpUtil.HttpStrategy.noStrategy, activity);
	}

	public CachedRequest(RequestCallback callback) {
		this(HttpUtil.HttpStrategy.noStrategy, callback);
	}

	/**
	 * 转化网络结果
	 */
	public abstract Object parseNetwork(String message);

	/**
	 * 转化缓存内容
	 */
	public abstract Object parseCache(String message);

	/**
	 * 转化网络结果并通知回调
	 */
	public final void deliverResponse(String url, String message,
	                                  int durationTime) {
		Object response = parseNetwork(message);

		if (handler != null) {
			// 网络访问的结果，需要更新
			handler.fromCache = false;
			handler.result = response;
			// 通知更新
			handler.notifyUpdate();
		} else if (activity != null) {
			RequestCallback handler = new ProxyCallback(this, activity);
			handler.fromCache = false;
			handler.result = response;

			handler.notifyUpdate();
		}

		// 判断是否需要存入缓存
		if (durationTime == 1) {
			if (strategy == HttpUtil.HttpStrategy.cachePriority
					|| strategy == HttpUtil.HttpStrategy.networkPriority) {
				Cache cache = new Cache(url, message);
				CacheManager.getInstance(LosApp.getInstance()).save(cache);
			}
		}
	}

	/**
	 * 转化缓存结果并通知回调
	 */
	public final void deliverCached(String cacheString) {
		Object response = parseCache(cacheString);

		// 说明和网络请求的handler意义一样
		if (handler == null) {
			if (activity != null) {
				RequestCallback handler = new ProxyCallback(this, activity);
				handler.fromCache = true;
				handler.result = response;

				handler.notifyUpdate();
			}
		} else {
			handler.fromCache = true;
			handler.result = response;
			// 通知更新
			handler.notifyUpdate();
		}
	}
}
