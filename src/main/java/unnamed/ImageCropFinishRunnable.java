/*
 * Finishes the ImageCropHandler's activity when run, after the delay it was posted with.
 */
package unnamed;

/**
 * Delayed finish used by ImageCropHandler after message 4.
 */
final class ImageCropFinishRunnable implements Runnable {
    final ImageCropHandler handler;

    ImageCropFinishRunnable(ImageCropHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.activity.finish();
    }
}
