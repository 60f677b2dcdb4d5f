/*
 * Loads bitmaps by URL through a soft-reference memory cache, a local byte store under
 * AppConstants.CACHE_DIR and a sampled network download. load answers from the memory cache at
 * once or hands the URL to SampledBitmapLoadRunnable on the SessionUtils executor, returning null
 * meanwhile. The static helpers handle decoding, sample sizes and URL rewriting.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.daltevan.android.common.http.HttpUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 自适应压缩加载网络图片
 * 
 * */
public final class BitmapSampleUtil {

    /**
     * Made with new Handler(), which binds to the calling thread's Looper, so the first
     * getInstance call must run on a thread that has one, such as the main thread.
     */
    protected Handler handler = null;

    /**
     * Soft values let the runtime clear bitmaps under memory pressure; load treats a cleared entry
     * as a miss.
     */
    protected Map<String, SoftReference<Bitmap>> cache = null;

    // 先读本地缓存，没有则下载并存入缓存
    static Bitmap loadSampledBitmap(int reqSize, String uri) {
        Bitmap bmp = null;
        byte[] data = BitmapStore.loadBytes(uri, AppConstants.CACHE_DIR);
        if (data != null && data.length > 0) {

            BitmapFactory.Options opts = new BitmapFactory.Options();

            opts.inJustDecodeBounds = false;
            // Stored bytes take priority over the network; a reqSize of 0 decodes them at full
            // size.
            opts.inSampleSize = calcSampleSize(data, reqSize);

            bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } else {
            bmp = HttpUtil.downloadSampledBitmap(uri, reqSize);
            // A downloaded bitmap is written only when no stored copy exists yet, so an existing
            // copy is never overwritten.
            if (bmp != null && !BitmapStore.exists(uri, AppConstants.CACHE_DIR)) {
                BitmapStore.saveBitmap(bmp, uri, AppConstants.CACHE_DIR);
            }
        }
        return bmp;
    }

    // 返回可下载的地址；不是网络地址时返回 null
    static String convertRelativeUrl(String url) {
        // Only the relative prefix is joined to Urls.baseUrl; http, https and ftp URLs pass
        // through unchanged, and anything else, such as a local path, gives null.
        if (!url.startsWith("/ewebeditor/") && !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("ftp://")) {
            url = null;
        } else if (url.startsWith("/ewebeditor/")) {
            url = Urls.baseUrl + url;
        }
        return url;
    }

    static Bitmap decodeLocalFile(String uri) {
        Bitmap bmp = null;
        if (new File(uri).exists()) {

            BitmapFactory.Options opts = new BitmapFactory.Options();

            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, opts);

            // Integer division, e.g. 4000x3000 gives max(3, 3) = 3; images within 1024x768 give 0,
            // which the platform treats like 1.
            opts.inSampleSize = Math.max(
                    (opts.outWidth / 1024),
                    (opts.outHeight / 768));

            opts.inJustDecodeBounds = false;

            bmp = BitmapFactory.decodeFile(uri, opts);
        }
        return bmp;
    }

    protected BitmapSampleUtil() {
        if (this.cache == null) this.cache = new HashMap<String, SoftReference<Bitmap>>();
        if (this.handler == null) this.handler = new Handler();
    }

    private static BitmapSampleUtil instance = null;

    public static BitmapSampleUtil getInstance() {
        if (instance == null) instance = new BitmapSampleUtil();
        return instance;
    }

    /**
     * Uses height only, e.g. a 2000 px tall image with reqSize 500 gives 4; reqSize 0 keeps 1, and
     * images shorter than reqSize give 0, treated like 1.
     */
    public static int calcSampleSize(byte[] data, int reqSize) {
        int sampleSize = 1;
        if (reqSize != 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            sampleSize = (opts.outHeight / reqSize);
        }
        return sampleSize;
    }

    public final Bitmap load(String url, BitmapCallback callback) {
        if (StringUtils.anyBlank(new String[] { url })) return null;
        if (cache.containsKey(url)) {
            SoftReference<Bitmap> softBmp = cache.get(url);
            // A cleared soft reference falls through to a new background load.
            if (softBmp != null) {
                Bitmap bmp = softBmp.get();
                if (bmp != null) {
                    // On a cache hit the callback runs synchronously on the caller's thread before
                    // the bitmap is returned.
                    if (callback != null) callback.onBitmapReady(bmp);
                    return bmp;
                }
            }
        }
        // The runnable receives this instance, the url and the callback so it can deliver the
        // bitmap later.
        SessionUtils.getInstance()
                .execute(new SampledBitmapLoadRunnable(this, url, callback));
        return null;
    }

}
