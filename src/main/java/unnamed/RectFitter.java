/*
 * Scales a width and height down, keeping their aspect ratio, until they fit a container, then
 * centres the result inside it; getFittedRect applies this to a bitmap and a view. Sizes that
 * already fit keep their size and are only centred.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

/**
 * 居中适配Rect对象
 */
public final class RectFitter {

	/**
	 * Returns null if either argument is null.
	 */
	public static Rect getFittedRect(Bitmap bitmap, View container) {
		Rect result = null;
		if ((bitmap != null) && (container != null)) {
			result = computeCenterFitRect(bitmap.getWidth(),
					bitmap.getHeight(), container.getWidth(),
					container.getHeight());
		}
		return result;
	}

	public static Rect computeCenterFitRect(int targetWidth, int targetHeight,
			int containerWidth, int containerHeight) {
		// Infinity marks an axis that already fits, so only a real shrink ratio can be the smaller
		// one below.
		double r1 = Double.POSITIVE_INFINITY;
		double r2 = Double.POSITIVE_INFINITY;
		
		if (containerWidth < targetWidth) {
			r1 = (double) containerWidth / (double) targetWidth;
		}

		if (containerHeight < targetHeight) {
			r2 = (double) containerHeight / (double) targetHeight;
		}

		double resultWidth = 0;
		double resultHeight = 0;

		if (r1 == Double.POSITIVE_INFINITY && r2 == Double.POSITIVE_INFINITY) {
			resultWidth = targetWidth;
			resultHeight = targetHeight;
		} else if (r1 <= r2) {
			resultWidth = containerWidth;
			resultHeight = targetHeight * resultWidth / targetWidth;
		} else {
			resultHeight = containerHeight;
			resultWidth = targetWidth * resultHeight / targetHeight;
		}

		// Example: 200x100 in a 100x100 container gives r1 0.5, width 100, height 50, offY 25, so
		// Rect(0, 25, 100, 75).
		int offX = 0;
		int offY = 0;
		if (resultWidth == containerWidth) {
			offY = (int) Math.round(((double) containerHeight - resultHeight)
					/ 2.0);
		} else if (resultHeight == containerHeight) {
			offX = (int) Math.round(((double) containerWidth - resultWidth)
					/ 2.0);
		} else {
			offX = (int) Math.round(((double) containerWidth - resultWidth)
					/ 2.0);
			offY = (int) Math.round(((double) containerHeight - resultHeight)
					/ 2.0);
		}

		return new Rect(offX, offY, offX + (int) Math.ceil(resultWidth), offY
				+ (int) Math.ceil(resultHeight));
	}
}
