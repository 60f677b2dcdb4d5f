/*
 * Holds a bitmap and its display angle, and swaps width and height for quarter turns.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap with the clockwise rotation, in degrees, at which it is shown. Width and height are
 * those of the rotated picture.
 */
public final class RotatedBitmap {
    public Bitmap bitmap;
    public int degrees;

    public RotatedBitmap(Bitmap bitmap) {
        this(bitmap, 0);
    }

    public RotatedBitmap(Bitmap bitmap, int degrees) {
        this.bitmap = bitmap;
        // The remainder keeps its sign, so -90 stays -90, which still swaps the sides.
        this.degrees = degrees % 360;
    }

    private boolean isOrientationChanged() {
        // An odd number of whole quarter turns swaps the sides: 90 and 270 do, while 180 and 45 do
        // not.
        return (degrees / 90) % 2 != 0;
    }

    public int getWidth() {
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }
}
