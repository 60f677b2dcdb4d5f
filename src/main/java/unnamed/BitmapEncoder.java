/*
 * Turns a bitmap into Base64 text of its JPEG compression at quality 40, for sending in a JSON
 * request body.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class BitmapEncoder {
	public static String encodeBitmap(Bitmap bitmap) {
		// If compression throws, or the bitmap is null, the exception is caught and null is
		// returned.
		String image = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
			byte[] imageBytes = baos.toByteArray();
			if (imageBytes != null) {
				// Base64.DEFAULT inserts line breaks into the output.
				image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// the caller's bitmap is always released here
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return image;
	}
}
