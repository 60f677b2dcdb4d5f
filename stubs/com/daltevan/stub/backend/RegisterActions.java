package com.daltevan.stub.backend;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in: the sign-up paths. A phone number is free while no row of table
 * "users" (User JSON shape, see LoginActions) has it as "phone". A requested SMS code is a fresh
 * six-digit number, sent as a row {"mobile", "code", "text"} of table "sms" and handed back to the
 * app, which compares what the user types with it. A sign-up needs an invitation code that a user
 * holds ("invite_code") or that the seed hands out ("invite_codes"). Answers are the bare codes
 * that the app's callbacks compare ("+1000" done, "-1134" number taken at the check, "-1132"
 * number taken at sign-up, "-1135" no such invitation code) or the new user's JSON.
 */
final class RegisterActions {

	private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	private static final SecureRandom RANDOM = new SecureRandom();

	private RegisterActions() {
	}

	static void register(Routes r) {
		r.add("user/checkMobileIsAvailable.action", RegisterActions::checkMobile);
		r.add("user/getMobileIdentifyingCode.action", RegisterActions::sendCode);
		r.add("user/registerUser.action", RegisterActions::registerUser);
	}

	/** Field mobile: "+1000" when no user has that phone number, "-1134" when one has. */
	static Object checkMobile(Req req, Store store) {
		return store.find("users", "phone", req.param("mobile")) == null ? "+1000" : "-1134";
	}

	/** Field mobile: sends a new six-digit code by SMS and answers {"identifying_code": code}. */
	static Object sendCode(Req req, Store store) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		store.insert("sms", Json.obj("mobile", req.param("mobile"), "code", code,
				"text", "Your sign-up code is " + code + "."));
		return Json.obj("identifying_code", code);
	}

	/**
	 * Fields mobile, password (digest), real_name, city_code, invite_code, grade, user_type:
	 * stores the new user and answers the user's JSON.
	 */
	static Object registerUser(Req req, Store store) throws Exception {
		String mobile = req.param("mobile");
		String inviteCode = req.param("invite_code");
		synchronized (store) {
			if (store.find("users", "phone", mobile) != null) {
				return "-1132";
			}
			if (!isInviteCode(store, inviteCode)) {
				return "-1135";
			}
			long userId = store.nextId("users");
			int grade = req.paramInt("grade", 0);
			JSONObject user = Json.obj("id", userId, "user_id", userId, "user_code", String.valueOf(100000 + userId),
					"phone", mobile, "password", req.param("password"), "real_name", req.param("real_name"),
					"city_code", req.param("city_code"), "grade", grade,
					"education_phase", grade <= 0 ? 0 : grade <= 6 ? 1 : grade <= 9 ? 2 : 3,
					"user_type", req.paramInt("user_type", 0), "invite_code", newInviteCode(), "balance", 0,
					"status", 1);
			store.insert("users", user);
			return new JSONObject(user.toString());
		}
	}

	private static boolean isInviteCode(Store store, String code) {
		if (code == null || code.isEmpty()) {
			return false;
		}
		if (store.find("users", "invite_code", code) != null) {
			return true;
		}
		JSONArray seeded = store.seed("invite_codes");
		for (int i = 0; i < seeded.length(); i++) {
			if (code.equalsIgnoreCase(seeded.optString(i))) {
				return true;
			}
		}
		return false;
	}

	private static String newInviteCode() {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
		}
		return code.toString();
	}
}
