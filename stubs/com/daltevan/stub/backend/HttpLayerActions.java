package com.daltevan.stub.backend;

import java.security.MessageDigest;

/**
 * Backend stand-in: the paths that the app's HTTP layer itself uses (file upload). Uploaded files
 * are kept in the store and served back by the server under the returned path.
 */
final class HttpLayerActions {

	private HttpLayerActions() {
	}

	static void register(Routes r) {
		r.add("system/uploadfile.action", HttpLayerActions::uploadFile);
	}

	/** Fields file_md5, user_id, origin_terminal and the part "file"; answers {"zip_file_url": path}. */
	static Object uploadFile(Req req, Store store) throws Exception {
		Req.Part file = req.file("file");
		if (file == null) {
			return Json.status("fail");
		}
		String md5 = hex(MessageDigest.getInstance("MD5").digest(file.data));
		String sent = req.param("file_md5");
		if (sent != null && !sent.isEmpty() && !sent.equalsIgnoreCase(md5)) {
			return Json.status("fail");
		}
		String path = store.saveFile(file.filename, file.data);
		store.insert("uploads", Json.obj("user_id", req.paramLong("user_id", 0), "file_md5", md5, "path", path));
		return Json.status("success", "zip_file_url", path);
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
