/*
 * Caches images on disk as files named by the MD5 of their source string, one file per source in a
 * given directory. Saving encodes a Bitmap as PNG, loading returns the file's raw bytes, and
 * copyFile copies whole files. Every I/O error is logged and becomes null, false or a plain
 * return, so no method here throws IOException to its caller.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片磁盘缓存: an image is kept in a directory under the md5 of its source (url or path).
 */
public final class BitmapStore {

	private BitmapStore() {
	}

	/** All bytes of the stream, or null when reading fails. */
	public static byte[] readBytes(InputStream in) {
		// Copies in 8 KB chunks until read returns -1; the stream is not closed here, that stays
		// with the caller.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			AppLog.logException(BitmapStore.class, "read bytes failed", e);
			return null;
		}
		return out.toByteArray();
	}

	public static void saveBitmap(Bitmap bitmap, String source, String dir) {
		File file = fileOf(source, dir);
		// Creates the cache directory first, since opening the FileOutputStream fails when the
		// parent directory is missing.
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			AppLog.logException(BitmapStore.class, "save bitmap failed", e);
		} finally {
			close(out);
		}
	}

	public static void save(Bitmap bitmap, String source, String dir) {
		saveBitmap(bitmap, source, dir);
	}

	/** The cached bytes of the source, or null when it is not cached. */
	public static byte[] loadBytes(String source, String dir) {
		File file = fileOf(source, dir);
		// A missing file, or a directory with that name, counts as not cached.
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return readBytes(in);
		} catch (IOException e) {
			AppLog.logException(BitmapStore.class, "load bytes failed", e);
			return null;
		} finally {
			close(in);
		}
	}

	public static byte[] load(String source, String dir) {
		return loadBytes(source, dir);
	}

	public static boolean exists(String source, String dir) {
		return fileOf(source, dir).isFile();
	}

	public static boolean isCached(String source, String dir) {
		return exists(source, dir);
	}

	public static boolean copyFile(File from, File to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			AppLog.logException(BitmapStore.class, "copy file failed", e);
			return false;
		} finally {
			// Both streams are closed even when opening the second one failed, because close skips
			// a null stream.
			close(in);
			close(out);
		}
	}

	private static File fileOf(String source, String dir) {
		// The same source and directory always give the same file name, so saving a source again
		// overwrites its earlier file.
		return new File(dir, Md5Utils.md5String(source, "UTF-8"));
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				AppLog.logException(BitmapStore.class, "close failed", e);
			}
		}
	}
}
