/*
 * Decodes, downsamples, rotates, crops and JPEG re-encodes bitmaps, aiming at a 1536-pixel longest
 * side. loadBitmap reads a URI twice (bounds, then a sampled decode), then runs rotateAndCrop and
 * compressBitmap; scaleDownBitmap runs the scale and compress steps on an existing bitmap. A
 * method that produces a new bitmap recycles the one it was given, so callers must keep only the
 * returned object. Recycled-bitmap and out-of-memory failures post a message to a main-looper
 * handler.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import junit.framework.Assert;

/**
 * 图片处理工具类
 */
public class BitmapUtils {

	private final static int BACKGROUND_IMAGE_LONGEST_RES_LIMIT = 1536;

	/**
	 * Bound to the main looper so the toast appears on the UI thread even when decoding runs
	 * elsewhere.
	 */
	private static Handler mainHandler = new BitmapErrorHandler(
			Looper.getMainLooper());

	/**
	 * Picks a power of two by rounding log2(maxRes / 1536): 4000 gives log2 2.6 = 1.38, rounded to
	 * 1, so scale 2; 6144 gives 4. Because of the rounding, the result can still exceed the limit,
	 * as 4000 / 2 = 2000.
	 */
	private static int calculateSampleSize(int heightR, int widthR) {
		int sampleScale = 1;

		int maxRes = Math.max(heightR, widthR);

		if (maxRes > BACKGROUND_IMAGE_LONGEST_RES_LIMIT) {
			int level = (int) Math.round(Math
					.log((double) BACKGROUND_IMAGE_LONGEST_RES_LIMIT
							/ (double) maxRes)
					/ Math.log((double) 0.5));
			sampleScale = (int) Math.pow(2.0d, (double) level);
		}

		return sampleScale;
	}

	/**
	 * An unreadable file, a missing tag or any orientation other than the three plain rotations
	 * yields 0.
	 */
	private static int getExifRotation(String filePath) {
		ExifInterface exif = null;
		int orientation = -1;
		try {
			exif = new ExifInterface(filePath);
		} catch (IOException e) {
			AppLog.logWarn(BitmapUtils.class, "cannot read exif" + e);
		}

		if (exif != null) {
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					-1);
			if (orientation != -1) {
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				}
			}
		}
		return 0;
	}

	private static Bitmap compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int totalSize = bitmap.getWidth() * bitmap.getHeight()
				* BitmapConfigUtils.getBytesPerPixel(bitmap);// 图片尺寸

		// The constant is 200 MiB, so quality drops below 100 only when totalSize exceeds
		// 2,097,152 bytes; 2000x1500 at 4 bytes per pixel gives 12,000,000 and quality 17.
		int quality = (1024 * 1024 * 200) / totalSize;

		AppLog.logInfo(BitmapUtils.class, "compressImage()     totalSize:"
				+ totalSize + "   quality:" + quality);

		int options = quality;
		if (options < 100) {
			// JPEG round-trip to shrink the pixel data; the source is recycled only after both
			// streams close, and if closing fails the original is returned.
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			ByteArrayInputStream isBm = new ByteArrayInputStream(
					baos.toByteArray());
			Bitmap receiver = BitmapFactory.decodeStream(isBm, null, null);
			try {
				isBm.close();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
				return bitmap;
			}
			bitmap.recycle();
			return receiver;
		}

		return bitmap;
	}

	public static Bitmap loadBitmap(ContentResolver cr, Uri uri) {
		try {
			InputStream stream = cr.openInputStream(uri);
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			// Only outWidth and outHeight are filled here, and the stream is consumed, so it is
			// reopened for the real decode.
			BitmapFactory.decodeStream(stream, null, option);
			stream.close();
			int scale = calculateSampleSize(option.outHeight, option.outWidth);

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = scale;
			stream = cr.openInputStream(uri);
			Bitmap b = BitmapFactory.decodeStream(stream, null, opts);
			stream.close();
			if (b == null) {
				return null;
			}

			int degrees = getExifRotation(uri.getPath());
			b = rotateAndCrop(b, degrees, null);

			b = compressBitmap(b);

			return b;
		} catch (FileNotFoundException e) {
			AppLog.logError(BitmapUtils.class, "file " + uri.toString()
					+ " not found");
			return null;
		} catch (IOException e) {
			AppLog.logError(BitmapUtils.class, "file " + uri.toString()
					+ " not found");
			return null;
		} catch (OutOfMemoryError e) {
			mainHandler.sendEmptyMessage(0);
			System.gc();
		}
		return null;
	}

	/**
	 * 根据尺寸动态压缩图片
	 */
	public static Bitmap scaleDownBitmap(Bitmap in, boolean cp) {
		// With cp true the caller's bitmap is copied and left intact; with cp false it is recycled
		// whenever a scaled or compressed bitmap replaces it.
		Bitmap result = null;
		try {

			Bitmap b = cp ? in.copy(in.getConfig(), false) : in;
			int scale = calculateSampleSize(b.getHeight(), b.getWidth());
			if (scale > 1) {
				Bitmap b2 = Bitmap.createScaledBitmap(b, b.getWidth() / scale,
						b.getHeight() / scale, false);
				b.recycle();
				b = b2;
			}

			b = compressBitmap(b);

			result = b;
		} catch (OutOfMemoryError e) {
			mainHandler.sendEmptyMessage(0);
			System.gc();
		}

		return result;
	}

	public static Bitmap rotateBitmap(Bitmap b, int degrees) {
		return rotateAndCrop(b, degrees, null);
	}

	/**
	 * 旋转和剪裁Bitmap
	 */
	public static Bitmap rotateAndCrop(Bitmap b, int degrees, Rect rect) {

		// Crops rect, given in the rotated image's coordinates, and changes rect in place. The
		// input is recycled when a new bitmap results; on out-of-memory the input itself is
		// returned. A recycled input or a rect with negative origin or size gives null.
		if (b == null) {
			return null;
		}

		Bitmap b2 = null;
		int scale = calculateSampleSize(b.getHeight(), b.getWidth());
		// When b needs sampling, rect is multiplied by that scale, so a 3072-pixel-long bitmap
		// doubles every edge.
		if ((scale == 1) || (rect == null)) {

		} else {
			rect.left *= scale;
			rect.right *= scale;
			rect.bottom *= scale;
			rect.top *= scale;
		}

		try {
			if (degrees != 0) {
				Matrix m = new Matrix();
				// Rotating about the origin pushes the image into negative coordinates;
				// translating by the mapped bounds' corner moves it back to 0,0. For 90 degrees on
				// 100x50 the bounds span x -50..0, so the shift is +50.
				m.setRotate(degrees, 0, 0);

				RectF trect = new RectF(0, 0, b.getWidth(), b.getHeight());
				m.mapRect(trect);
				m.postTranslate(-trect.left, -trect.top);

				if (rect == null) {
					if (b.isRecycled()) {
						mainHandler
								.sendEmptyMessage(BitmapErrorHandler.USE_A_RECYCLED_BITMAPS);
						return null;
					}
					b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
							b.getHeight(), m, true);

				} else {
					Matrix m2 = new Matrix();
					// The inverse maps rect from rotated output space back to source pixels, which
					// createBitmap needs for its crop before it applies m.
					m.invert(m2);
					trect = new RectF();
					trect.set(rect);
					m2.mapRect(trect);
					trect.round(rect);

					if (b.isRecycled()) {
						mainHandler
								.sendEmptyMessage(BitmapErrorHandler.USE_A_RECYCLED_BITMAPS);
						return null;
					}

					if (rect.left < 0 || rect.top < 0 || rect.width() < 0
							|| rect.height() < 0) {
						return null;
					}

					b2 = Bitmap.createBitmap(b, rect.left, rect.top,
							rect.width(), rect.height(), m, true);
				}
			} else if (rect != null) {
				if (b.isRecycled()) {
					mainHandler
							.sendEmptyMessage(BitmapErrorHandler.USE_A_RECYCLED_BITMAPS);
					return null;
				}

				if (rect.left < 0 || rect.top < 0 || rect.width() < 0
						|| rect.height() < 0) {
					return null;
				}

				b2 = Bitmap.createBitmap(b, rect.left, rect.top, rect.width(),
						rect.height());
			} else {
				b2 = b;
			}

		} catch (OutOfMemoryError e) {
			mainHandler.sendEmptyMessage(BitmapErrorHandler.OUT_OF_MEMORY_ERROR);
			b2 = b;
			System.gc();
		}
		Assert.assertNotNull(b2);
		if (b != b2) {
			AppLog.logDebug(BitmapUtils.class, "b != b2, recycling b");
			b.recycle();
			b = b2;
		}

		return b;
	}
}
