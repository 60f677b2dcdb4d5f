/*
 * Runnable that hands a finished bitmap to its SampledBitmapLoadRunnable host's callback; the
 * callback is read when run executes, and a null callback drops the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapResultRunnable implements Runnable {

    final SampledBitmapLoadRunnable host;

    final Bitmap bitmap;

    BitmapResultRunnable(SampledBitmapLoadRunnable host, Bitmap bitmap) {
        this.host = host;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if(host.callback != null) {
            host.callback.onBitmapReady(bitmap);
        }
    }
}
