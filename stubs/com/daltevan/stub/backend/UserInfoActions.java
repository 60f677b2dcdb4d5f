package com.daltevan.stub.backend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in: the profile paths. The user is the row of table "users" (User JSON
 * shape, see LoginActions) named by "user_id". Schools are the seeded "schools" ({"id", "name",
 * "code" = the county's area code, "school_type"}) plus the ones users type in, kept in table
 * "schools". Coins are the user's "balance". Complaints go to table "complaints".
 */
final class UserInfoActions {

	/** The request fields of updateUserInfo that are not user fields. */
	private static final String[] NOT_FIELDS = { "user_id", "origin_terminal", "device_code", "code", "request_time" };
	/** User fields the app reads as numbers. */
	private static final String[] INT_FIELDS = { "sex", "grade", "education_phase", "school_id" };

	private UserInfoActions() {
	}

	static void register(Routes r) {
		r.add("userinfo/getUserInfo.action", UserInfoActions::getUserInfo);
		r.add("userinfo/updateUserInfo.action", UserInfoActions::updateUserInfo);
		r.add("userinfo/updateUserPic.action", UserInfoActions::updateUserPic);
		r.add("userinfo/getDragonMoneyValue.action", UserInfoActions::getDragonMoneyValue);
		r.add("userinfo/getSchoolByAddrCode.action", UserInfoActions::getSchoolByAddrCode);
		r.add("user/userComplain.action", UserInfoActions::userComplain);
	}

	/** Field user_id: the user's JSON. */
	static Object getUserInfo(Req req, Store store) throws Exception {
		JSONObject user = user(req, store);
		if (user == null) {
			return "-1400";
		}
		synchronized (store) {
			return new JSONObject(user.toString());
		}
	}

	/**
	 * Field user_id and the changed user fields. A school is given by "school_id" (one of the
	 * list), or typed: "school_name" with "code", the county it is added to.
	 */
	static Object updateUserInfo(Req req, Store store) throws Exception {
		JSONObject user = user(req, store);
		if (user == null) {
			return "-1400";
		}
		String typedSchool = req.param("school_name");
		String county = req.param("code");
		int schoolId = req.paramInt("school_id", 0);
		JSONObject school = null;
		if (county != null && typedSchool != null && !typedSchool.isEmpty()) {
			school = findSchool(store, "name", typedSchool, county);
			if (school == null) {
				school = store.insert("schools", Json.obj("id", store.nextId("typed_schools") + 100000, "name", typedSchool,
						"code", county, "school_type", 0));
			}
		} else if (schoolId > 0) {
			school = findSchool(store, "id", schoolId, null);
			if (school == null) {
				return "-1";
			}
		}
		synchronized (store) {
			for (String name : fieldNames(req)) {
				if (!contains(NOT_FIELDS, name)) {
					String value = req.param(name);
					user.put(name, contains(INT_FIELDS, name) ? Integer.valueOf(Integer.parseInt(value.trim())) : value);
				}
			}
			if (school != null) {
				user.put("school_id", school.getInt("id"));
				user.put("school_name", school.getString("name"));
			}
		}
		return "+1000";
	}

	/** Field user_id, the picture as the raw body: keeps it and answers its path. */
	static Object updateUserPic(Req req, Store store) throws Exception {
		JSONObject user = user(req, store);
		byte[] data = req.bodyBytes();
		if (user == null || data.length == 0) {
			return "-1";
		}
		String path = store.saveFile("head.jpg", data);
		synchronized (store) {
			user.put("pic_path", path);
			user.put("thumbnail_pic_path", path);
		}
		return Json.obj("pic_path", path);
	}

	/** Field user_id: the user's coins. */
	static Object getDragonMoneyValue(Req req, Store store) throws Exception {
		JSONObject user = user(req, store);
		if (user == null) {
			return "-1400";
		}
		synchronized (store) {
			return Json.obj("dragon_money_value", user.optInt("balance", 0));
		}
	}

	/** Field code (a county's area code): its schools. */
	static Object getSchoolByAddrCode(Req req, Store store) throws Exception {
		String code = req.param("code");
		List<JSONObject> schools = new ArrayList<JSONObject>();
		for (JSONObject school : allSchools(store)) {
			if (school.optString("code").equals(code)) {
				schools.add(school);
			}
		}
		return Json.list(schools);
	}

	/** Fields complain_id (the user), question_id, complain_reason. */
	static Object userComplain(Req req, Store store) throws Exception {
		String reason = req.param("complain_reason");
		if (reason == null || reason.isEmpty()) {
			return Json.status("fail");
		}
		store.insert("complaints", Json.obj("user_id", req.paramLong("complain_id", 0), "question_id",
				req.paramLong("question_id", 0), "complain_reason", reason));
		return Json.status("success");
	}

	private static JSONObject user(Req req, Store store) {
		return store.find("users", "user_id", req.paramLong("user_id", -1));
	}

	private static List<JSONObject> allSchools(Store store) throws Exception {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray seeded = store.seed("schools");
		for (int i = 0; seeded != null && i < seeded.length(); i++) {
			all.add(seeded.getJSONObject(i));
		}
		synchronized (store) {
			all.addAll(store.table("schools"));
		}
		return all;
	}

	private static JSONObject findSchool(Store store, String key, Object value, String county) throws Exception {
		for (JSONObject school : allSchools(store)) {
			if (String.valueOf(school.opt(key)).equals(String.valueOf(value))
					&& (county == null || county.equals(school.optString("code")))) {
				return school;
			}
		}
		return null;
	}

	/** The names of the form fields (updateUserInfo posts an url-encoded form). */
	private static List<String> fieldNames(Req req) {
		List<String> names = new ArrayList<String>();
		for (String pair : req.body().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				names.add(java.net.URLDecoder.decode(pair.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8));
			}
		}
		return names;
	}

	private static boolean contains(String[] names, String name) {
		for (String n : names) {
			if (n.equals(name)) {
				return true;
			}
		}
		return false;
	}
}
