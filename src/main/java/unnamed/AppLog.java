/*
 * Static wrappers over android.util.Log that tag each message with the calling class's simple name
 * and write only while AppConstants.debug is true, so callers can log without checking the build
 * state themselves.
 */
package unnamed;

import android.util.Log;

/**
 * log工具类
 * <br/><b>使用说明：</b>debug状态下输出日志
 */
public final class AppLog {
	
	public static String logTag = null;
	
	public  static final void logInfo(Class clazz, String msg) {
		if(AppConstants.debug) {
			Log.i(clazz.getSimpleName(), msg);
		}
	}
	
	public  static final void logWarn(Class clazz, String msg) {
		if(AppConstants.debug) {
			Log.w(clazz.getSimpleName(), msg);
		}
	}
	
	public  static final void logError(Class clazz, String msg) {
		if(AppConstants.debug) {
			Log.e(clazz.getSimpleName(), msg);
		}
	}
	
	public  static final void logException(Class clazz, String msg, Throwable e) {
		// Stack traces also need the separate logTrace switch, so exceptions stay silent in debug
		// builds unless it is on.
		if(AppConstants.debug && AppConstants.logTrace) {
			Log.e(clazz.getSimpleName(), msg, e);
		}
	}
	
	public  static final void logDebug(Class clazz, String msg) {
		if(AppConstants.debug) {
			Log.d(clazz.getSimpleName(), msg);
		}
	}
	
	public  static final void logVerbose(Class clazz, String msg) {
		if(AppConstants.debug) {
			Log.v(clazz.getSimpleName(), msg);
		}
	}
}
