/*
 * Reads the signing certificate of an installed package and formats its MD5 digest as
 * colon-separated hex pairs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class PackageSignatureReader {
	private Context context;
	private PackageManager packageManager;

	public PackageSignatureReader(Context context) {
		this.context = context;
		this.packageManager = this.context.getPackageManager();
	}

	public String getSignature(String packageName) {
		String signature = null;
		try {

			PackageInfo pi = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			// Only the first signature is used. If the package is missing or has none, the
			// exception is caught and null is returned.
			byte[] sign = pi.signatures[0].toByteArray();
			signature = certificateFingerprint(sign);

		} catch (Exception e) {

			e.printStackTrace();
		}
		return signature;
	}

	// MD5 fingerprint of the certificate, byte pairs separated by colons
	private static String certificateFingerprint(byte[] cert) {
		String fingerprint = null;

		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");

			X509Certificate c = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(cert));
			byte[] fingerprintArray = MessageDigest.getInstance("MD5").digest(c.getEncoded());
			String tempString = Md5Utils.toHexString(fingerprintArray);
			StringBuffer fingerPrintBuffer = new StringBuffer();
			for (int i = 0; i < tempString.length(); i++) {
				fingerPrintBuffer.append(tempString.charAt(i));
				// A colon follows every second character except the last; for example, "a1b2"
				// gives i=1 then "a1:", and at i=3 the condition i<3 fails, so the result is
				// "a1:b2".
				if (i > 0 && 1 == i % 2 && i < tempString.length() - 1) {
					fingerPrintBuffer.append(":");
				}
			}
			fingerprint = fingerPrintBuffer.toString();

		} catch (CertificateException e) {

			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}
		return fingerprint;
	}

}
