/*
 * Passes one rendered table bitmap, its key and AppConstants.CACHE_DIR to BitmapStore.save on its
 * own thread, so the save runs off the caller's thread once start is called.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapSaveThread extends Thread {
    final HtmlTableHandler owner;
    final Bitmap bitmap;
    final String name;

    BitmapSaveThread(HtmlTableHandler table, Bitmap bitmap, String key) {
        super();
        this.owner = table;
        this.bitmap = bitmap;
        this.name = key;
    }

    @Override
    public final void run() {
        BitmapStore.save(bitmap, name, AppConstants.CACHE_DIR);
    }
}
