package com.daltevan.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in: the main screen's paths: the new-item counts, the update check and
 * the error-question counts by subject. Counts are computed from the user's rows of table
 * "error_questions" (one per stored error question: "user_id", "subject_id", "create_time",
 * "correct_time" (0 until a teacher corrects it), "review_status" (1 once reviewed)) and from the
 * seeded "courses" and "notes"; the offered version is the highest of the seeded "versions" and
 * the rows of store table "versions" for the asking app.
 */
final class MainScreenActions {

	private MainScreenActions() {
	}

	static void register(Routes r) {
		r.add("minclass/getUserNewWarnInfo.action", MainScreenActions::newWarnInfo);
		r.add("upgrade/getUpgrade.action", MainScreenActions::upgrade);
		r.add("wrong/getWrongThemesNumBySubject.action", MainScreenActions::countBySubject);
	}

	/**
	 * Fields user_id, last_time: how many of the user's error questions, courses and class notes
	 * are new or changed since last_time, and the time to ask from next.
	 */
	static Object newWarnInfo(Req req, Store store) throws Exception {
		long since = req.paramLong("last_time", 0);
		int questions = 0;
		for (JSONObject row : userQuestions(req, store)) {
			if (Math.max(row.optLong("create_time"), row.optLong("correct_time")) > since) {
				questions++;
			}
		}
		return Json.obj("my_class_count", countNewer(store.seed("courses"), since),
				"class_note_count", countNewer(store.seed("notes"), since),
				"error_questions_count", questions,
				"request_time", System.currentTimeMillis());
	}

	/** Fields app_name, version_code: the newest version known for that app ({} when none). */
	static Object upgrade(Req req, Store store) throws Exception {
		String app = req.param("app_name");
		List<JSONObject> versions = new ArrayList<JSONObject>(store.findAll("versions", "app_name", app));
		JSONArray seeded = store.seed("versions");
		for (int i = 0; i < seeded.length(); i++) {
			if (String.valueOf(app).equals(seeded.getJSONObject(i).optString("app_name"))) {
				versions.add(seeded.getJSONObject(i));
			}
		}
		JSONObject newest = null;
		for (JSONObject v : versions) {
			if (newest == null || v.optInt("version_code") > newest.optInt("version_code")) {
				newest = v;
			}
		}
		if (newest == null) {
			return new JSONObject();
		}
		JSONObject answer = new JSONObject(newest.toString());
		String url = answer.optString("url");
		// The seed holds the download path; the app downloads it from this server.
		if (!url.isEmpty() && !url.startsWith("http")) {
			answer.put("url", StubServer.baseUrl() + url.replaceFirst("^/+", ""));
		}
		return answer;
	}

	/**
	 * Fields user_id, new_wrong_time, new_correct_time: per subject of the user's error questions,
	 * the count, how many came after new_wrong_time, how many a teacher corrected after
	 * new_correct_time, how many are not reviewed, and the latest change.
	 */
	static Object countBySubject(Req req, Store store) throws Exception {
		long newWrong = req.paramLong("new_wrong_time", 0);
		long newCorrect = req.paramLong("new_correct_time", 0);
		Map<Integer, JSONObject> subjects = new TreeMap<Integer, JSONObject>();
		for (JSONObject row : userQuestions(req, store)) {
			int subjectId = row.optInt("subject_id");
			JSONObject s = subjects.get(subjectId);
			if (s == null) {
				s = Json.obj("subject_id", subjectId, "error_question_count", 0, "new_error_question_num", 0,
						"new_correct_error_num", 0, "un_review_count", 0, "modify_last_time", 0L);
				subjects.put(subjectId, s);
			}
			long created = row.optLong("create_time");
			long corrected = row.optLong("correct_time");
			add(s, "error_question_count");
			if (created > newWrong) {
				add(s, "new_error_question_num");
			}
			if (corrected > newCorrect) {
				add(s, "new_correct_error_num");
			}
			if (row.optInt("review_status") != 1) {
				add(s, "un_review_count");
			}
			s.put("modify_last_time", Math.max(s.getLong("modify_last_time"), Math.max(created, corrected)));
		}
		return Json.list(subjects.values());
	}

	private static List<JSONObject> userQuestions(Req req, Store store) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : store.findAll("error_questions", "user_id", req.paramLong("user_id", -1))) {
			rows.add(new JSONObject(row.toString()));
		}
		return rows;
	}

	private static void add(JSONObject s, String key) throws Exception {
		s.put(key, s.getInt(key) + 1);
	}

	private static int countNewer(JSONArray items, long since) {
		int n = 0;
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null && Math.max(item.optLong("created_time"), item.optLong("create_time")) > since) {
				n++;
			}
		}
		return n;
	}
}
