/*
 * Estimates bytes per pixel from a bitmap's Config; a missing config, or any config not listed
 * such as ALPHA_8, counts as one byte.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapConfigUtils {

    public static int getBytesPerPixel(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            return 1;
        }
        switch (config) {
            case ARGB_8888: return 4; // (8+8+8+8)/8
            case ARGB_4444: return 2; // (4+4+4+4)/8
            case RGB_565:   return 2; // (5+6+5)/8
            default:        return 1;
        }
    }
}
