/*
 * Loads a bitmap on a worker thread, caches it, and posts the result to the owner's handler
 * through a BitmapResultRunnable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import java.lang.ref.SoftReference;

/**
 * 自适应压缩网络图片
 * */
final class SampledBitmapLoadRunnable implements Runnable {
    final BitmapSampleUtil owner;
    final ProgressBar progressBar;
    final String url;
    final int reqSize;
    final BitmapCallback callback;

    /**
     * reqSize is always 0 and progressBar is always null for loaders built here.
     */
    SampledBitmapLoadRunnable(BitmapSampleUtil owner, String url, BitmapCallback callback) {
        this.owner = owner;
        this.progressBar = null;
        this.url = url;
        this.reqSize = 0;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        Bitmap bmp = null;

        // When convertRelativeUrl gives null, the url is treated as a local file path and decoded
        // directly; otherwise the converted address is loaded with sampling.
        String uri = BitmapSampleUtil.convertRelativeUrl(url);
        if (uri == null) {
            uri = url;
            bmp = BitmapSampleUtil.decodeLocalFile(uri);
        } else {
            bmp = BitmapSampleUtil.loadSampledBitmap(reqSize, uri);
        }

        // A null result is dropped, so the callback never runs on failure. A success is delivered
        // through the owner's handler.
        if (bmp != null) {
            // Soft references let the cached bitmaps be reclaimed under memory pressure. An
            // existing entry for the same key is kept, not replaced.
            if (!owner.cache.containsKey(uri)) owner.cache.put(uri, new SoftReference<Bitmap>(
                    bmp));
            owner.handler.post(new BitmapResultRunnable(this, bmp));
        }

    }
}
