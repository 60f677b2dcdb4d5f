package com.daltevan.stub.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * Backend stand-in: log in, find a lost password, change the password. Users are the
 * rows of table "users" in the User JSON shape ("user_id", "phone", "email", "password" = the
 * salted digest the app sends); a sent SMS goes to table "sms" as {"mobile", "text"}, a sent mail
 * to table "mails" as {"email", "text"}. Answers are the bare codes that the app's callbacks
 * compare ("+1000" done, "-1101" wrong password, "-1141" wrong old password, "-1400" no such user)
 * or, for a login, the user's JSON.
 */
final class LoginActions {

	/** The salt that the app puts before a password it digests (RemoteApiService). */
	private static final String SALT = "YOUR_PASSWORD_SALT";

	private static final String NEW_PASSWORD_CHARS = "abcdefghijkmnpqrstuvwxyz23456789";

	private static final SecureRandom RANDOM = new SecureRandom();

	private LoginActions() {
	}

	static void register(Routes r) {
		r.add("user/loginVerify.action", LoginActions::login);
		r.add("user/getPasswdByEmail.action", LoginActions::sendNewPassword);
		r.add("userinfo/updateUserPasswd.action", LoginActions::updatePassword);
	}

	/** Fields email (a phone number or an e-mail address), password (digest); answers the user. */
	static Object login(Req req, Store store) throws Exception {
		JSONObject user = findUser(store, req.param("email"));
		if (user == null) {
			return "-1400";
		}
		synchronized (store) {
			if (!user.optString("password").equals(req.param("password"))) {
				return "-1101";
			}
			return new JSONObject(user.toString());
		}
	}

	/**
	 * Field email (a phone number or an e-mail address): gives the user a new password and sends
	 * it by SMS or by mail.
	 */
	static Object sendNewPassword(Req req, Store store) throws Exception {
		String account = req.param("email");
		JSONObject user = findUser(store, account);
		if (user == null) {
			return "-1400";
		}
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			password.append(NEW_PASSWORD_CHARS.charAt(RANDOM.nextInt(NEW_PASSWORD_CHARS.length())));
		}
		synchronized (store) {
			user.put("password", digest(SALT + password));
		}
		String text = "Your new password is " + password + ".";
		if (account.equals(user.optString("phone"))) {
			store.insert("sms", Json.obj("mobile", account, "text", text));
		} else {
			store.insert("mails", Json.obj("email", account, "text", text));
		}
		return "+1000";
	}

	/** Fields user_id, password (old digest), password_new (new digest). */
	static Object updatePassword(Req req, Store store) throws Exception {
		JSONObject user = store.find("users", "user_id", req.paramLong("user_id", -1));
		if (user == null) {
			return "-1400";
		}
		synchronized (store) {
			if (!user.optString("password").equals(req.param("password"))) {
				return "-1141";
			}
			user.put("password", req.param("password_new"));
		}
		return "+1000";
	}

	private static JSONObject findUser(Store store, String account) {
		if (account == null || account.isEmpty()) {
			return null;
		}
		JSONObject user = store.find("users", "phone", account);
		return user != null ? user : store.find("users", "email", account);
	}

	private static String digest(String text) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : d) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
