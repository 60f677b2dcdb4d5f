/*
 * Runs from the view's message queue once start has posted it.
 */
package unnamed;

import com.daltevan.android.common.widget.cropper.CropImageView;

/**
 * Turns the picture of a CropImageView by the given degrees (negative is counter-clockwise) on the
 * view's thread, fitting it and the crop window to the view again, then lets the view take the
 * next rotation.
 */
public final class RotateAnimator implements Runnable {
    final CropImageView view;
    final int degrees;

    public RotateAnimator(CropImageView view, int degrees) {
        this.view = view;
        this.degrees = degrees;
    }

    public final void start() {
        view.post(this);
    }

    @Override
    public final void run() {
        RotatedBitmap image = view.loadedImage;
        if (image.bitmap != null) {
            // Adds the turn to the current angle and folds the sum into 0 to 359: 270 plus 180
            // gives 90, and 0 plus -90 gives 270.
            int rotated = ((image.degrees + degrees) % 360 + 360) % 360;
            view.setImageRotateBitmapResetBase(new RotatedBitmap(image.bitmap, rotated), true);
            // the turned picture has another shape: measuring again fits the crop window to it
            view.requestLayout();
        }
        // finishRotation runs even without a bitmap, so the view is never left waiting for the
        // rotation to end.
        CropImageView.finishRotation(view, degrees);
    }
}
