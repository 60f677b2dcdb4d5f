package unnamed;

/**
 * Delayed finish used by ImageCropHandler after message 4.
 */
final class FinishActivityRunnable2 implements Runnable {
    final ImageCropHandler handler;

    FinishActivityRunnable2(ImageCropHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.activity.finish();
    }
}
