package unnamed;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
@SuppressLint("SimpleDateFormat")
public final class StringUtils {

	/**
	 * Second resolution: names made within the same second are equal.
	 */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

	/**
	 * 为图片创建文件名 IMG_yyyyMMdd_HHmmss.jpg
	 * 
	 * @return 图片文件名
	 */
	/**
	 * The time of day now, as HH:mm:ss.
	 */
	public static String getTimeString() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	public static String createImageFileName() {
		long dateTaken = System.currentTimeMillis();
		String filename = "IMG_" + timeFormat.format(new Date(dateTaken)) + ".jpg";
		return filename;
	}

	/**
	 * 为图片创建文件名 IMG_uid_yyyyMMdd_HHmmss.jpg
	 * 
	 * @param uid
	 *            用户ID
	 * @return 图片文件名
	 */
	public static String createNumberedImageName(long uid) {
		String filename = "IMG_" + uid + "_" + timeFormat.format(new Date()) + ".jpg";
		return filename;
	}

	/**
	 * 为音频创建文件名 AUDIO_uid_yyyyMMdd_HHmmss.amr
	 * 
	 * @param uid
	 *            用户ID
	 * @return 音频文件名
	 */
	public static String createAudioFileName(long uid) {
		String filename = "AUDIO_" + uid + "_" + timeFormat.format(new Date()) + ".amr";
		return filename;
	}

	/**
	 * 为文件路径添加"file:"前缀，符合文件URI格式
	 * 
	 * @param filePath
	 *            文件路径
	 * @return 文件URI
	 */
	public static String toFileUrl(String filePath) {
		String fileUrl = null;
		if (filePath == null) {
			fileUrl = filePath;
		} else if (filePath.startsWith("/ewebeditor/") || filePath.startsWith("http://") || filePath.startsWith("https://") || filePath.startsWith("ftp://")) {
			if (filePath.startsWith("/ewebeditor/")) {
				fileUrl = Urls.imageHost + filePath;
			} else {
				fileUrl = filePath;
			}
		} else {
			fileUrl = "file:" + filePath;
		}
		return fileUrl;
	}

	/**
	 * 加盐密码的摘要，登录、注册和修改密码时发送给服务器
	 */
	public static String encrypt(String str) {
		return Md5Utils.md5String(str, "UTF-8");
	}

	/**
	 * 计算字符串的摘要
	 * 
	 * @param url
	 *            输入的字符串
	 * @return 摘要字符串
	 */
	public static String urlEncode(String url) {
		// Returns an MD5 digest of the UTF-8 bytes, not a URL-encoded string; it cannot be decoded
		// back.
		return Md5Utils.md5String(url, "UTF-8");
	}

	/**
	 * 判断是否为邮箱格式
	 * 
	 * @param email
	 *            邮箱地址
	 * @return true为正确邮箱格式，false为错误邮箱格式
	 */
	public static boolean isEmail(String email) {
		String str = "^\\w+([-.]\\w+)*@\\w+([-]\\w+)*\\.(\\w+([-]\\w+)*\\.)*[A-Za-z]{2,}$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 判断手机号格式
	 * 
	 * @param mobiles
	 *            手机号
	 * @return 格式是对返回true
	 */
	public static boolean isPhoneNumber(String mobiles) {
		if (mobiles == null || "".equals(mobiles)) {
			return false;
		}
		// Eleven digits: 1, then 3, 4, 5, 7 or 8, then nine more digits.
		Pattern p = Pattern.compile("^[1][3,4,5,8,7][0-9]{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 判断密码格式
	 * 
	 * @param password
	 *            输入的密码。
	 * @return 格式正确就为true，否则为false。
	 */
	public static boolean isPassword(String password) {
		// 6 to 22 characters from letters, digits and @!#$%^&*.~ only; null input throws.
		Pattern p = Pattern.compile("^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,22}$");
		Matcher m = p.matcher(password);
		return m.matches();
	}

	/**
	 * 判断字符串为数字
	 */
	public static boolean isNumeric(String str) {
		// Digits may be empty, so "", "+" and "-" all match; a decimal point never does.
		Pattern pattern = Pattern.compile("^[+|-]?\\d*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	/**
	 * 判断字符串中是否有空值，数组为null时也返回true
	 */
	public static boolean anyBlank(String... array) {
		if (array == null) {
			return true;
		}
		for (String str : array) {
			// Only null or "" counts; unlike isBlank, whitespace-only strings are not blank here.
			if (str == null || str.equals("")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * anyBlank under the name most callers use: true when any value is null or "".
	 */
	public static boolean isEmpty(String... array) {
		return anyBlank(array);
	}

	/**
	 * 判断对象参数是否有空值
	 * 
	 * @return 有空值就为true，否则为false
	 */
	public static boolean anyNull(Object... objects) {
		for (Object o : objects) {
			// Empty strings count as null too.
			if (o == null || o.equals("")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断字符是否为空
	 */
	public static boolean isBlank(String str) {
		if (str == null || str.trim().length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * @param str
	 *            要分解和去除首尾空字符的字符串
	 * @param divider
	 *            分隔字符串
	 * @return 分解和去除首尾空字符后的子字符串列表，如输入为null或空字符串则返回null
	 */
	/**
	 * Logs the server path of a file that was uploaded.
	 */
	public static void notifyUploaded(String fileUrl) {
		AppLog.logInfo(StringUtils.class, "uploaded file: " + fileUrl);
	}

	public static String[] splitTrimmed(String str, String divider) {
		String[] result = null;

		if (anyBlank(str) || anyBlank(divider)) {
			return null;
		}

		// split treats divider as a regex, so "." or "|" must be escaped; trailing empty parts are
		// dropped.
		result = str.split(divider);
		int length = result.length;
		for (int i = 0; i < length; i++) {
			// 去除空字符
			result[i] = result[i].trim();
		}

		return result;
	}

}
