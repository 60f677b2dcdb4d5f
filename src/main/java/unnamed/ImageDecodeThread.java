/*
 * Reads the image bytes for the activity's sourcePath from BitmapStore off the UI thread and
 * decodes them into the activity's bitmap. It then sends message 1 to the activity's handler on
 * every path.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.daltevan.android.common.activity.ImageTouchActivity;

public final class ImageDecodeThread extends Thread {
    final ImageTouchActivity activity;

    public ImageDecodeThread(ImageTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte[] bytes = BitmapStore.load(this.activity.sourcePath, AppConstants.cacheDir);
        // With no bytes, bitmap keeps its previous value, and message 1 is still sent so the
        // screen doesn't wait forever.
        if (bytes != null) {
            this.activity.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        this.activity.handler.sendEmptyMessage(1);
    }
}
