/*
 * Background check run after an image click: it measures the bitmap's memory size and, for a large
 * one, waits for a cached copy before telling the span's handler how to open the image. Message 1
 * shows progress, 2 opens the image with arg1 choosing source (1) or bitmap (0), and 3 reports
 * failure.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

final class ImageCompressThread extends Thread {

	ImageCompressThread(BitmapSpan span) {
		super();
		owner = span;
	}
	
	final BitmapSpan owner;
	
	final public void run() {
		AppLog.logInfo(getClass(), "the image (source>>>" + owner.source + ") in textview is clicked !");
		Bitmap bmp = owner.getBitmap();
		int sizeOfBmp = bmp.getWidth() * bmp.getHeight() * BitmapConfigUtils.getBytesPerPixel(bmp);
		AppLog.logInfo(getClass(), " the size of bitmap to be Transacted is " + bmp.getWidth() + "*" + bmp.getHeight() + "  =  " + sizeOfBmp);
		Message msg = Message.obtain(owner.handler, 2);
		// Over 1024*1024 bytes, e.g. 1000x1000 at 4 bytes per pixel = 4,000,000, the image is
		// opened by source; isCached is polled with up to three 500 ms sleeps, showing progress
		// once on the first, and then 3 is sent instead.
		if (sizeOfBmp > 1024 * 1024) {
			int tryTime = 0;
			while (!BitmapStore.isCached(owner.source, AppConstants.cacheDir)) {
				if (tryTime++ < 3) {
					if (tryTime == 1) {
						owner.handler.sendEmptyMessage(1); 
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					owner.handler.sendEmptyMessage(3);
					return;
				}
			} 
			msg.arg1 = 1;	
		} else {
			msg.arg1 = 0;	
		}
		owner.handler.sendMessage(msg);
	 }
}
