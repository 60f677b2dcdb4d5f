/*
 * Computes MD5 digests of strings or files and renders them as lowercase hex, two characters per
 * byte, through the shared toHexString. md5String returns null for null input, and md5File returns
 * null after logging when reading or hashing fails.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
	
	/**
	 * <p>计算指定字符串md5 16进制字符串</p>
	 * @param input
	 * @param charset
	 * @return
	 */
	public static String md5String(String input, String charset) {
		String md5String = null;
		if (input != null) {
			try {
				MessageDigest messageDigest = MessageDigest
						.getInstance("MD5");
				// A null or empty charset uses the platform default, and an unsupported charset
				// falls back to it too.
				if (charset == null || "".equals(charset)) {
					messageDigest.update(input.getBytes());
				} else {
					try {
						messageDigest.update(input.getBytes(charset));
					} catch (Exception e) {
						messageDigest.update(input.getBytes());
					}
				}
				md5String = Md5Utils.toHexString(messageDigest.digest());
			} catch (NoSuchAlgorithmException e) {
				
			}
		}
		
		return md5String;
	}

	/**
	 * Generates the hex string.
	 *
	 * @param buffer
	 *            the bytes
	 * @return the string
	 */
	static String toHexString(byte[] buffer) {
		StringBuffer strbuf = new StringBuffer(buffer.length);
		for (int i = 0; i < buffer.length; i++) {
			// Masking with 0xff keeps negative bytes positive, so -1 gives "ff", and single digits
			// are padded: 10 gives "0a".
			String s = Integer.toHexString(buffer[i] & 0xff);
			if (s.length() == 1) {
				strbuf.append("0" + s);
			} else {
				strbuf.append(s);
			}
		}
		return strbuf.toString();
	}
	
	/**
	 * <p>计算文件16进制md5字符串</p>
	 * @param file 需要md5的文件
	 * @return
	 */
	public static String md5File(File file){
		
		InputStream is = null;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			is = new FileInputStream(file);
			// Reading 8192-byte chunks keeps the whole file out of memory.
			byte[] buffer = new byte[8192];
			int len = 0;
			while((len = is.read(buffer)) != -1) {
				messagedigest.update(buffer, 0, len);
			}
			return new String(toHexString(messagedigest.digest()));
		} catch (Exception e) {
			AppLog.logDebug(NetworkUtils.class, "md5 file " + file.getAbsolutePath() + " failed:" + e.getMessage());
		} finally {
			// The finally block closes the stream on both the success and failure paths.
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}finally {
					is = null;
				}
			}
		}
		
		return null;
	}
}
