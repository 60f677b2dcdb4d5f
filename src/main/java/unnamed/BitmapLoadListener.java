/*
 * Stores a delivered bitmap on the ImageTouchActivity and then sends message 1 to its handler. The
 * field is set before the message, so the handler sees it when message 1 is handled.
 */
package unnamed;

import android.graphics.Bitmap;

import com.daltevan.android.common.activity.ImageTouchActivity;

public final class BitmapLoadListener implements BitmapCallback {
    final ImageTouchActivity activity;

    public BitmapLoadListener(ImageTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        this.activity.bitmap = bitmap;
        this.activity.handler.sendEmptyMessage(1);
    }
}
