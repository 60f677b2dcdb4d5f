/*
 * Shows a short toast and logs an error for the two bitmap failure codes below, on whichever
 * looper it is built with, so any thread can post to a main-looper instance; other message codes
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.daltevan.android.common.context.LosApp;

final class BitmapErrorHandler extends Handler {

	/**
	 * Values of Message.what that BitmapUtils posts to report failures.
	 */
	public static final int OUT_OF_MEMORY_ERROR = 1;
	public static final int USE_A_RECYCLED_BITMAPS = 2;

	BitmapErrorHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case OUT_OF_MEMORY_ERROR:
			ToastUtils.show(LosApp.getInstance(),
					StringRes.out_of_memory_error_text, Toast.LENGTH_SHORT);
			AppLog.logError(BitmapUtils.class,
					"memery of device has not enough！there is outOfMemoryError .");
			break;
		case USE_A_RECYCLED_BITMAPS:
			ToastUtils.show(LosApp.getInstance(),
					StringRes.use_a_recycled_bitmap_error_text, Toast.LENGTH_SHORT);
			AppLog.logError(BitmapUtils.class,
					"memery of device has not enough！the data of bitmap is recycled .");
			break;
		default:
			break;
		}
	}
}
