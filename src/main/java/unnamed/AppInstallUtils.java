/*
 * Checks for the plugin through PackageManager and installs it through an installer intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * The Alipay secure-pay plugin on the device: whether it is installed, and its installation.
 */
final class AppInstallUtils {

	/** Package of the Alipay secure-pay plugin. */
	static final String PLUGIN_PACKAGE = "com.alipay.android.app";

	private AppInstallUtils() {
	}

	static boolean isInstalled(Context context) {
		try {
			// Throws NameNotFoundException when the package is absent, so the catch is the false
			// path; flags 0 ask for no extra details.
			context.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Hands the plugin package file at this path to the system installer. */
	static void install(Context context, String packagePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed when context is not an Activity, since such a context cannot start an activity
		// otherwise.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(packagePath)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
