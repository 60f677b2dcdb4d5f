/*
 * A Runnable that calls getCroppedImage on its view and throws the returned bitmap away, so any
 * effect comes from the call itself.
 */
package unnamed;

import com.daltevan.android.common.widget.cropper.CropImageView;

/**
 * Crops again once the image view has been laid out.
 */
public final class CropRetry implements Runnable {
    final CropImageView view;

    public CropRetry(CropImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.getCroppedImage();
    }
}
