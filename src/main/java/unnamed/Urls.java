package unnamed;

public final class Urls {
	/**
	 * 基础地址
	 */
	public static String baseUrl = "http://app.studyportal.example/";
	/**
	 * 图片地址
	 */
	public static String imageHost = "http://img.studyportal.example";
	/**
	 * 用户中心升级地址
	 */
	public static final String userCenterApkUrl = Urls.imageHost + "/ewebeditor/upload/apk-download/UserCenter/UserCenter.apk";
	/**
	 * This value has the same form as userCenterApkUrl.
	 */
	public static final String userCenterApkUrlEduyun = Urls.imageHost + "/ewebeditor/upload/apk-download/eduyun/UserCenter/UserCenter.apk";
}
