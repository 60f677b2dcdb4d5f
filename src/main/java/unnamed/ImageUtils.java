/*
 * Static helpers for bitmap memory size, byte-prefix tests, two-bytes-per-char string encoding, a
 * table-driven 64-bit CRC, resolving image addresses to URLs, grayscale filtering and
 * rounded-corner copies. The CRC table is filled once by the static initializer before crc64 can
 * run; no other state is shared.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ImageUtils {
	
	/**
	 * <p>获取bitmap占用的内存</p>
	 * @param bitmap
	 * @return
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		// Counts stored row bytes, padding included, times height: a 100x50 bitmap with 400 row
		// bytes gives 20000.
		int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
		return bitmapSize;
	}
	
	/**
	 * <p>检测字节数组是否是以bytestart字节数组开头</p>
	 * @param bytestart <p>起始字节数组</p>
	 * @param target <p>目标字节数组</p>
	 * @return
	 */
	public static boolean startsWithBytes(byte[] bytestart,byte[] target){
		// An empty prefix matches any target, and a target shorter than the prefix fails before
		// any byte is compared.
		int start_len = bytestart.length;
		if(target.length < start_len){
			return false;
		}else{
			boolean result = true;
			for(int i = 0;i < start_len;i++) {
				if(bytestart[i] != target[i]){
					result = false;
					break;
				}
			}
			
			return result;
		}
	}
	
	public static byte[] stringToBytes(String str){
		char[] valueArr = str.toCharArray();
		int i = 0;
		// Each char is written low byte first, then high byte, so "A" (0x0041) becomes 0x41, 0x00
		// and the array is twice the char count.
		byte[] valueByteArr = new byte[2*valueArr.length];
		for (char c : valueArr) {
			valueByteArr[i++] = (byte)(c&0xFF);
			valueByteArr[i++] = (byte)(c>>8);
		}
		
		return valueByteArr;
	}
	
	private static long crcTable[] = new long[256];

	static {
	    // 初始化查询表
	    for (int i = 0; i < 256; i++) {
	      long crc = i;
	      for (int j = 0; j < 8; j++) {
	        // Each entry is byte i run through eight shift-and-XOR steps against the fixed
	        // constant, letting crc64 consume a whole byte per lookup.
	        crc = (crc & 1) != 0 ? (crc >> 1)
	            ^ -7661587058870466123L
	            : crc >> 1;
	      }
	      crcTable[i] = crc;
	    }
	  }
	
	/**
	 * 创建64位长的校检码
	 * @param charArr
	 * @return
	 */
	public static final long crc64(byte[] charArr) {
		long crc = 0xffffffffffffffffL;
	    for(int i=0, n = charArr.length; i<n; i++) {
	      // Starting from all ones, each step indexes the table with the low 8 bits of crc XOR the
	      // input byte, then XORs that entry with crc shifted right by 8.
	      crc = crcTable[(((int)crc) ^ charArr[i]) & 0xff] ^ (crc >> 8);
		}
		return crc;
	}
	
	/**
	 * 将样式的头像地址转为可直接使用的URL
	 * @param originUrl
	 * @return
	 */
	public static String resolveUrl(String originUrl) {
		String resolved = null;
		if(originUrl == null) {
			resolved = null;
		} else if(originUrl.startsWith("/ewebeditor/")
				|| originUrl.startsWith("http://")
				|| originUrl.startsWith("https://")
				|| originUrl.startsWith("ftp://")) {
			// Site-relative paths get the image host prefix, http, https and ftp URLs pass through, and
			// anything else is treated as a local file path.
			if(originUrl.startsWith("/ewebeditor/")) {
				resolved = Urls.imageHost + originUrl;
			} else {
				resolved = originUrl;
			}
		} else {
			// For example "/sdcard/a.png" becomes "file:/sdcard/a.png"; a null address returns
			// null.
			resolved = "file:" + originUrl;
		}
		
		return resolved;
	}
	
	/**
	 * 将指定Drawable转为灰色
	 * @param drawable
	 */
	public static void toGrayscale(Drawable drawable) {
        // Mutating first keeps the filter off other drawables that share this drawable's state.
        drawable.mutate();

		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
		drawable.setColorFilter(colorFilter);
	}

	/**
	 * 修改图像为圆角
	 *
	 * @param bitmap
	 *            需要修改的图片
	 * @return 圆角图片
	 */
	public static Bitmap toRoundedCorners(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.GREEN);
		// The 8-pixel-radius rounded rectangle is only a mask: SRC_IN then keeps bitmap pixels
		// just where it was drawn, so the green never shows.
		canvas.drawRoundRect(rectF, 8f, 8f, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
}
