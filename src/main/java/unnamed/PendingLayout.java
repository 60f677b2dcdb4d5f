/*
 * Captures a view, a RotatedBitmap and the reset flag at construction, so the deferred run passes
 * the same three values that the first attempt had.
 */
package unnamed;

import com.daltevan.android.common.widget.cropper.CropImageView;

/**
 * Sets a bitmap on a CropImageView again once the view has its size, at its first layout.
 */
public final class PendingLayout implements Runnable {
    final CropImageView view;
    final RotatedBitmap bitmap;
    final boolean resetViewPort;

    public PendingLayout(CropImageView view, RotatedBitmap bitmap, boolean resetViewPort) {
        this.view = view;
        this.bitmap = bitmap;
        this.resetViewPort = resetViewPort;
    }

    @Override
    public final void run() {
        // Runs only when posted or called; constructing it does nothing.
        view.setImageRotateBitmapResetBase(bitmap, resetViewPort);
    }
}
