/*
 * Loads pictures into ImageViews through a single shared loader with a three-thread pool and a
 * memory cache sized to one eighth of the heap. displaySizedImage checks the cache, records which
 * key each view now waits for in pending, shows the loading resource, and runs load on the pool.
 * The result is posted to the main thread and shown only if the view still waits for that key, so
 * a recycled view never gets an older picture. show applies the view's mode flags from modes
 * before setting the drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.daltevan.android.common.http.HttpUtil;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into image views: a local path or file: URI from the disk, a server path from the
 * image host, an http URL from the net; each off the main thread, kept in a memory cache and shown
 * on the main thread if the view still waits for that picture. A view's display mode is a set of
 * flags: 1 rounded corners, 2 round, 4 grey (an offline teacher's portrait is 2 | 4).
 */
public final class ImageLoader {

	private static final int MODE_ROUNDED_CORNERS = 1;
	private static final int MODE_ROUND = 2;
	private static final int MODE_GREY = 4;

	/**
	 * Created by the first getInstance call, so the first context passed in is the one kept.
	 */
	private static ImageLoader instance;

	/** Decoded pictures by the path they were asked for. */
	public final LruCache<String, Bitmap> cache;

	/** Manager of the running load task that a page adapter may cancel; null when none is set. */
	public ImageLoadManager loadManager;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Weak keys let views that are gone be collected along with their pending key.
	 */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	private final Map<ImageView, Integer> modes = new WeakHashMap<ImageView, Integer>();

	private ImageLoader(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// The cache limit is in kilobytes: a 64 MB heap gives 65536 KB / 8 = 8192 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		this.cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counted in kilobytes to match the limit, so a 100 x 100 ARGB_8888 bitmap (40000
				// bytes) counts as 39.
				return value.getByteCount() / 1024;
			}
		};
	}

	/**
	 * Synchronized so two threads asking at once cannot build two loaders.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	public static ImageLoader create(Context context) {
		return getInstance(context);
	}

	public static ImageLoader with(Context context) {
		return getInstance(context);
	}

	/**
	 * The mode is read only when a picture is shown, so it must be set before that to take effect.
	 */
	public void setDisplayType(ImageView view, int mode) {
		synchronized (modes) {
			modes.put(view, mode);
		}
	}

	public void setCornerType(ImageView view, int mode) {
		setDisplayType(view, mode);
	}

	public void setDisplayMode(ImageView view, int mode) {
		setDisplayType(view, mode);
	}

	public void setImageMode(ImageView view, int mode) {
		setDisplayType(view, mode);
	}

	public void setLoadType(ImageView view, int mode) {
		setDisplayType(view, mode);
	}

	public void setStateIcon(ImageView view, int mode) {
		setDisplayType(view, mode);
	}

	/** The picture shown while loading and on failure. */
	public int getDefaultImage(ImageView view, int resId) {
		return resId;
	}

	/**
	 * Passes 0 for both resources, so nothing is shown while loading or on failure and the view
	 * keeps its current image.
	 */
	public void displayImage(ImageView view, String path) {
		displaySizedImage(view, path, 0, 0, 0, 0);
	}

	public void displayImage(ImageView view, String path, int loadingRes, int failRes) {
		displaySizedImage(view, path, 0, 0, loadingRes, failRes);
	}

	public void display(ImageView view, String path) {
		displayImage(view, path);
	}

	public void display(ImageView view, String path, int loadingRes, int failRes) {
		displayImage(view, path, loadingRes, failRes);
	}

	public void loadImage(ImageView view, String path, int loadingRes, int failRes) {
		displayImage(view, path, loadingRes, failRes);
	}

	/** Shows the picture scaled to width x height dp (0 keeps its own size). */
	public void displaySizedImage(final ImageView view, final String path, final int width, final int height,
			int loadingRes, final int failRes) {
		if (view == null) {
			return;
		}
		// Dropping the pending key keeps a load still running for this view from replacing the
		// fail picture later.
		if (StringUtils.isBlank(path)) {
			synchronized (pending) {
				pending.remove(view);
			}
			setResource(view, failRes);
			return;
		}
		// Sized loads get their own key, so "a.png" asked at 48 x 48 is cached as "a.png#48x48"
		// apart from the full picture under "a.png".
		final String key = width > 0 && height > 0 ? path + "#" + width + "x" + height : path;
		Bitmap cached = cache.get(key);
		if (cached != null) {
			synchronized (pending) {
				pending.remove(view);
			}
			show(view, cached);
			return;
		}
		synchronized (pending) {
			// Set before the task starts, so a later call for the same view replaces the key and
			// the earlier result is dropped.
			pending.put(view, key);
		}
		setResource(view, loadingRes);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// load also caches the unscaled picture under the bare path.
				Bitmap bmp = load(path);
				if (bmp != null && width > 0 && height > 0) {
					float density = context.getResources().getDisplayMetrics().density;
					// Sizes are in dp: 48 x 48 at density 2.0 becomes 96 x 96 pixels.
					bmp = Bitmap.createScaledBitmap(bmp, (int) (width * density), (int) (height * density), true);
				}
				if (bmp != null) {
					cache.put(key, bmp);
				}
				final Bitmap result = bmp;
				handler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							// Skips the result when the view was rebound to another key, or to no
							// key, while this one loaded.
							if (!key.equals(pending.get(view))) {
								return;
							}
							pending.remove(view);
						}
						if (result != null) {
							show(view, result);
						} else {
							setResource(view, failRes);
						}
					}
				});
			}
		});
	}

	/** Reads the picture at once, on the calling thread; null when it cannot be had. */
	public Bitmap load(String path) {
		if (StringUtils.isBlank(path)) {
			return null;
		}
		Bitmap bmp = cache.get(path);
		if (bmp != null) {
			return bmp;
		}
		try {
			// Order matters: http URLs first, then file: URIs, then existing local files, and only
			// then paths on the image host.
			if (path.startsWith("http://") || path.startsWith("https://")) {
				bmp = HttpUtil.downloadBitmap(path);
			} else if (path.startsWith("file:")) {
				bmp = BitmapFactory.decodeFile(path.replaceFirst("^file:(//)?", ""));
			} else if (new java.io.File(path).exists()) {
				bmp = BitmapFactory.decodeFile(path);
			} else if (path.startsWith("/")) {
				bmp = HttpUtil.downloadBitmap(Urls.imageHost + path);
			} else {
				// A relative path gets a slash added, so "img/a.png" gives the same URL as
				// "/img/a.png".
				bmp = HttpUtil.downloadBitmap(Urls.imageHost + "/" + path);
			}
		} catch (Exception e) {
			AppLog.logException(ImageLoader.class, "load " + path, e);
			bmp = null;
		}
		if (bmp != null) {
			cache.put(path, bmp);
		}
		return bmp;
	}

	public Bitmap loadBitmap(String path) {
		return load(path);
	}

	private void setResource(ImageView view, int resId) {
		// A 0 resource id leaves the view's current image in place.
		if (resId != 0) {
			view.setImageResource(resId);
		}
	}

	private void show(ImageView view, Bitmap bmp) {
		Integer mode;
		synchronized (modes) {
			mode = modes.get(view);
		}
		int m = mode == null ? 0 : mode;
		// Round wins over rounded corners when both flags are set; grey can combine with either.
		if ((m & MODE_ROUND) != 0) {
			bmp = toRound(bmp);
		} else if ((m & MODE_ROUNDED_CORNERS) != 0) {
			bmp = ImageUtils.toRoundedCorners(bmp);
		}
		Drawable drawable = new BitmapDrawable(context.getResources(), bmp);
		if ((m & MODE_GREY) != 0) {
			ImageUtils.toGrayscale(drawable);
		}
		view.setImageDrawable(drawable);
	}

	private static Bitmap toRound(Bitmap bitmap) {
		// Takes the centred square: a 200 x 100 bitmap gives size 100, left 50, top 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the picture's pixels only where the circle was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
