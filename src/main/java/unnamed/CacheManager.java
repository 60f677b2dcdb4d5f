/*
 * A lazily created, single database helper over cache.db with one table of Cache rows looked up by
 * url; the Context of the first getInstance call is the one kept.
 */
package unnamed;

import android.content.Context;

import com.daltevan.android.common.model.Cache;

/**
 * Keeps HTTP responses by their full url in "cache.db", for requests whose strategy reads the
 * cache (HttpUtil) and writes it (CachedRequest).
 */
public final class CacheManager extends DbHelper {

	private static CacheManager instance;

	private CacheManager(Context context) {
		super(context, 1);
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
		}
		return instance;
	}

	@Override
	public final String getDatabaseName() {
		return "cache.db";
	}

	@Override
	public final Class<?>[] getTableClasses() {
		return new Class<?>[] { Cache.class };
	}

	/** the cached response of this url, or null */
	public final Cache getCache(String url) {
		return db.findFirst(Cache.class, "url = ? ", new String[] { url });
	}

	/** Stores the response, replacing an older one of the same url. */
	public final void save(Cache cache) {
		// An update count of zero or less means no row matched, so the entry is inserted as a new
		// row instead.
		if (db.update(cache) <= 0) {
			db.insert(cache);
		}
	}
}
