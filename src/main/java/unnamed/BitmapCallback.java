package unnamed;

import android.graphics.Bitmap;

/**
 * 接收加载完成的图片
 */
public interface BitmapCallback {
    /**
     * @param bitmap 已经加载完成的bitmap
     */
    public void onBitmapReady(Bitmap bitmap);
}
