/*
 * Global mutable switches and fixed storage paths shared by the whole app. The paths are built
 * once, when the class loads, from the external storage root. Several lowercase names are aliases
 * of the same folder, e.g. apkDir of DOWNLOAD_DIR.
 */
package unnamed;

import android.os.Environment;

/**
 * The app's switches and the folders it keeps files in on external storage. Folder names end with
 * a slash, so callers append a file name to them.
 */
public final class AppConstants {

	/** AppLog writes only while this is on. */
	public static boolean debug = true;
	/** AppLog.logException also writes the stack trace while this is on. */
	public static boolean logTrace = true;
	/** Set by the ACTION_OPEN_LOG_PRINT broadcast. */
	public static boolean normalLogEnabled = false;
	public static boolean errorLogEnabled = false;
	/** HttpUtil answers from its mock data instead of the server while this is on. */
	public static boolean useMockData = false;

	/**
	 * For example, IMAGE_DIR + "a.jpg" names a.jpg in the image folder under this root; nothing
	 * here creates the folders.
	 */
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath()
			+ "/threeminuteclassroom/";
	public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
	public static final String apkDir = DOWNLOAD_DIR;
	public static final String CACHE_DIR = ROOT_DIR + "cache/";
	public static final String cacheDir = CACHE_DIR;
	public static final String IMAGE_DIR = ROOT_DIR + "image/";
	public static final String imagePathPrefix = IMAGE_DIR;
	public static final String ANSWER_IMAGE_DIR = ROOT_DIR + "answer/";
	public static final String TRAIN_IMAGE_DIR = ROOT_DIR + "train/";
	public static final String homeworkDir = ROOT_DIR + "homework/";
	public static final String zipDir = ROOT_DIR + "zip/";
	public static final String tempDir = ROOT_DIR + "temp/";
	public static final String uploadDir = ROOT_DIR + "upload/";

	/** Prefixes that make the answer pictures' local paths into URIs for ImageLoader. */
	public static final String DEFAULT_IMAGE_PREFIX = "file://";
	public static final String MODULE_102_IMAGE_PREFIX = "file://";
	public static final String MODULE_103_IMAGE_PREFIX = "file://";

	/** Put before the running time in the practice screen's title. */
	public static final String TIME_PREFIX = "用时 ";

	/**
	 * Private, so the class only holds statics.
	 */
	private AppConstants() {
	}
}
