package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Builds one identification string for the running package: the signing certificate fingerprint, a
 * semicolon, then the package name, stored with the given key.
 */
public final class CloudAppInfo {
	private Context context;
	public String signatureInfo;
	public String appKey;

	public CloudAppInfo(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
		String packageName = this.context.getPackageName();
		PackageSignatureReader reader = new PackageSignatureReader(this.context);
		String signature = reader.getSignature(packageName);
		// If the signature cannot be read, getSignature returns null, and the concatenation then
		// starts with the text "null".
		this.signatureInfo = signature + ";" + packageName;
		Log.i("HWCloudManager", this.signatureInfo);
	}

}
