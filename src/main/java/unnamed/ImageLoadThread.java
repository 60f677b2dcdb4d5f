/*
 * Loads the crop screen's bitmap off the UI thread. It prefers ImageLoader's memory cache over a
 * fresh load, scales the bitmap down, records whether that failed, and sends message 3 to the
 * activity's handler 500 ms later.
 */
package unnamed;

import android.graphics.Bitmap;

import com.daltevan.android.common.activity.ImageCropAndRotateAct;

public final class ImageLoadThread extends Thread {
    final ImageCropAndRotateAct activity;

    public ImageLoadThread(ImageCropAndRotateAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageLoader imageLoader = ImageLoader.getInstance(this.activity);
        String imagePath = this.activity.imagePath;
        // The flag passed to scaleDownBitmap is true on a cache hit and false when the image had
        // to be loaded.
        boolean loadFromDisk = false;
        Bitmap bm = imageLoader.cache.get(imagePath);
        if (bm == null) {
            bm = imageLoader.load(this.activity.imagePath);
            loadFromDisk = false;
        } else {
            loadFromDisk = true;
        }
        this.activity.bitmap = BitmapUtils.scaleDownBitmap(bm, loadFromDisk);
        // A null result from scaleDownBitmap marks the load as failed, which the message-3 step
        // checks before building the crop view.
        ImageCropAndRotateAct.setLoadFailed(this.activity, this.activity.bitmap != null ? false : true);
        ImageCropAndRotateAct.getHandler(activity).sendEmptyMessageDelayed(3, 500L);
    }
}
