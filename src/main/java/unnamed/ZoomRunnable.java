/*
 * deltaScale is a change per millisecond: the scale applied is oldScale + deltaScale × elapsed ms,
 * with elapsed capped at 300 so the last step lands exactly on oldScale + 300 × deltaScale. For
 * example, oldScale 1 and deltaScale 0.005 give 1.5 after 100 ms and 2.5 at the end; until then
 * each run reposts itself about 16 ms later.
 */
package unnamed;

import com.daltevan.android.common.widget.cropper.CropImageView;

/**
 * One step of the 300 ms zoom of a CropImageView about a point: it zooms to the scale reached by
 * now and runs again a frame later until the time is up.
 */
public final class ZoomRunnable implements Runnable {
    private static final int DURATION = 300;
    private static final int FRAME = 16;

    final CropImageView view;
    final long startTime;
    final float oldScale;
    final float deltaScale;
    final float centerX;
    final float centerY;

    public ZoomRunnable(CropImageView view, long startTime, float oldScale, float deltaScale,
            float centerX, float centerY) {
        this.view = view;
        this.startTime = startTime;
        this.oldScale = oldScale;
        this.deltaScale = deltaScale;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        float elapsed = Math.min(DURATION, now - startTime);
        view.zoomTo(oldScale + deltaScale * elapsed, centerX, centerY);
        if (elapsed < DURATION) {
            view.postDelayed(this, FRAME);
        }
    }
}
