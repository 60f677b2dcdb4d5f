/*
 * Drives the spinning wheel of an ImageViewWithLoadProgress. Each message redraws the view and,
 * while the wheel spins, moves it forward by the spin speed and posts the next message after the
 * view's delay. The loop stops by itself once spinning ends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.daltevan.android.common.widget.ImageViewWithLoadProgress;

/**
 * 图片加载进度消息处理器
 */
public final class ImageProgressHandler extends Handler {

	/** 图片加载视图 */
	final ImageViewWithLoadProgress view;

	public ImageProgressHandler(ImageViewWithLoadProgress imageViewWithLoadProgress) {
		super();
		view = imageViewWithLoadProgress;
	}

	@Override
	public final void handleMessage(Message msg) {
		view.invalidate();
		if (ImageViewWithLoadProgress.getProgressWheel(view).isSpinning) {
			ImageViewWithLoadProgress.getProgressWheel(view).progress += (float) ImageViewWithLoadProgress.getSpinSpeed(view);
			// Wraps past a full turn: at speed 10, progress 355 becomes 365 and is reset to 0.
			if (ImageViewWithLoadProgress.getProgressWheel(view).progress > 360.0F) {
				ImageViewWithLoadProgress.getProgressWheel(view).progress = 0.0F;
			}
			ImageViewWithLoadProgress.getHandler(view).sendEmptyMessageDelayed(0, ImageViewWithLoadProgress.getDelayMillis(view));
		}
	}

}
