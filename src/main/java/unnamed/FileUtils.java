/*
 * Static helpers that zip a set of file paths into one archive, create a file together with any
 * missing parent folders, and build a cache file path on external storage when it is mounted or in
 * the app's internal cache otherwise.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtils {
	
	/**
	 * Prepends prefix and a slash to each path, so {"a.txt"} with prefix "/sdcard/logs" reads
	 * "/sdcard/logs/a.txt"; entries are still named by base name, so the prefix changes which file
	 * is read, not the entry name.
	 */
	public static void zipWithPrefix(Set<String> targets, String prefix, File zipFile) throws IOException {
		Set<String> newFiles = new HashSet<String>();
		Iterator<String> iter = targets.iterator();
		while (iter.hasNext()) {
			newFiles.add(prefix + "/" + iter.next());
		}
		zipFiles(newFiles, zipFile);
	}
	
	/**
	 * Each entry is named by the file's base name alone, so the archive holds no folder structure;
	 * an existing zipFile is overwritten from the start.
	 */
	public static void zipFiles(Set<String> targets, File zipFile) throws IOException {
		if (!zipFile.exists()) {
			createFile(zipFile.getAbsolutePath());
		}
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile.getAbsoluteFile()));
		// Each file is copied in 1 KB chunks; read returns -1 at end of stream, which ends the
		// inner loop.
		byte buffer[] = new byte[1024];
		Iterator<String> iter = targets.iterator();
		while (iter.hasNext()) {
			File file = new File(iter.next());
			file.getAbsolutePath();
			ZipEntry entry = new ZipEntry(file.getName());
			entry.setSize(file.length());
			entry.setTime(file.lastModified());
			out.putNextEntry(entry);
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
	        int len;
	        while ((len = in.read(buffer, 0, 1024)) != -1) {
	        	out.write(buffer, 0, len);
	        }
	        in.close();
		}
		out.close();
	}
	
	public static File createFile(String filePath) throws IOException {
		File file = new File(filePath);
		File parent = file.getParentFile();
		// Parent folders are made first because createNewFile does not create them; if the file
		// already exists, createNewFile leaves it as it is.
		if (!parent.exists()) {
			parent.mkdirs();
		} 
		file.createNewFile();
		return file;
	}
	
	public static File getCacheFile(Context context, String fileName) {
		String filePath;
		// When external storage is mounted the result is <external
		// root>/Android/data/<package>/cache/<fileName>, otherwise <internal cache
		// dir>/<fileName>; neither folder is created here.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
		 	String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
		 	filePath = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir).getPath();
		} else {
			filePath = context.getCacheDir().getPath();
		}
		return new File(filePath + File.separator + fileName);
	}
}
