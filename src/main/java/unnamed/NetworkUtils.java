/*
 * Queries Android system services for connectivity state and a device identifier.
 * isNetworkAvailable uses the application instance as its context, while getDeviceIdentifier needs
 * a caller-supplied Context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.daltevan.android.common.context.LosApp;

public class NetworkUtils {

	/**
	 * <p>检查网络是否可用</p>
	 * @return
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) LosApp.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network the info is null, which is logged and reported as unavailable.
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			return true;
		} else {
			AppLog.logDebug(NetworkUtils.class, "the network is not avalilable ");
			return false;
		}
	}

	/**
	 *
	 * <p>返回设备唯一标识符</p>
	 *   优先使用mac地址，否则使用设备id
	 * @param context
	 * @return
	 */
	public static String getDeviceIdentifier(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macAddress = info.getMacAddress();
		String deviceId = null;
		// The Wi-Fi MAC address is preferred and the telephony device id is the fallback, both
		// behind the same fixed prefix; if both are blank the result is an empty string.
		if(!StringUtils.anyBlank(macAddress)) {
			deviceId = "android-ONDA-01-" + macAddress;
		} else {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			if(!StringUtils.anyBlank(deviceId)) {
				deviceId = "android-ONDA-01-" + deviceId;
			} else {
				deviceId = "";
			}
		}
		return deviceId;
	}
}
