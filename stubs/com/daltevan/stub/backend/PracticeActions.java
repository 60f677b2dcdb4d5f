package com.daltevan.stub.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in: the practice paths (a practice set for an error question, the
 * questions pushed for it, and marking the answers). Questions are the seeded "practice_questions"
 * (ExaminationQuestion JSON with the right answer in "result"). Marked answers go to table
 * "practice_answers" (rows "theme_id", "user_id", "wrong_id", "subject_id", "stu_answer",
 * "isright" 1/0). An error question (table "error_questions", key "wrong_id") whose whole practice
 * was answered right RIGHT_TIMES_TO_CONQUER times is conquered ("review_status" 1); its count is
 * "right_times". With "is_addwrongtheme" 1 the wrongly answered questions become new error
 * questions, each with its system question ("themeVO") and its marked answer as a history entry of
 * type 3 (table "error_answers"), which the details screen of a system question reads.
 */
final class PracticeActions {

	/** Right practices after which an error question counts as conquered. */
	static final int RIGHT_TIMES_TO_CONQUER = 2;

	private PracticeActions() {
	}

	static void register(Routes r) {
		r.add("wrong/wrongThemeStrengtheningPractice.action", PracticeActions::practice);
		r.add("wrong/getErrorThemePushWork.action", PracticeActions::pushWork);
		r.add("oleval/insertAnswerData.action", PracticeActions::insertAnswers);
	}

	/** The subject of the error question with this wrong_id, else the given subject. */
	private static int subjectOf(Store store, long wrongId, int subjectId) {
		JSONObject row = store.find("error_questions", "wrong_id", wrongId);
		return row != null && row.optInt("subject_id") != 0 ? row.optInt("subject_id") : subjectId;
	}

	private static List<JSONObject> questionsOf(Store store, int subjectId) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = store.seed("practice_questions");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optInt("subject_id") == subjectId) {
				rows.add(all.getJSONObject(i));
			}
		}
		return rows;
	}

	/** Fields theme_id (the practised question), subject_id: the practice questions of that subject. */
	static Object practice(Req req, Store store) throws Exception {
		return Json.list(questionsOf(store, req.paramInt("subject_id", 0)));
	}

	/**
	 * Fields wrong_id, subject_id: the questions pushed for that error question ("themes") and the
	 * marked answers given in its practices ("answers", by theme id).
	 */
	static Object pushWork(Req req, Store store) throws Exception {
		long wrongId = req.paramLong("wrong_id", 0);
		List<JSONObject> themes = questionsOf(store, subjectOf(store, wrongId, req.paramInt("subject_id", 0)));
		JSONObject answers = new JSONObject();
		for (JSONObject q : themes) {
			for (JSONObject a : store.findAll("practice_answers", "theme_id", q.optLong("theme_id"))) {
				if (a.optLong("wrong_id") == wrongId) {
					answers.put(String.valueOf(q.optLong("theme_id")), a);
				}
			}
		}
		return Json.obj("themes", new JSONArray(themes), "answers", answers);
	}

	/** "A,C", "CA" and "AC" are the same choice answer. */
	private static String normalize(String answer) {
		char[] chars = answer.replaceAll("[,\\s]", "").toUpperCase().toCharArray();
		Arrays.sort(chars);
		return new String(chars);
	}

	/**
	 * Body {"answers": [{theme_id, stu_answer, childThemeVOS}], "testingInfo": {id (the theme id of
	 * the error question's system question), user_id, subject_id}, "is_addwrongtheme": 0/1}: marks
	 * each answer against the stored right answer, for the user's error question of that theme.
	 */
	static Object insertAnswers(Req req, Store store) throws Exception {
		JSONObject body = new JSONObject(req.body());
		JSONObject info = body.optJSONObject("testingInfo");
		long themeId = info == null ? 0 : info.optLong("id");
		long userId = info == null ? 0 : info.optLong("user_id");
		JSONObject errorQuestion = null;
		for (JSONObject row : store.findAll("error_questions", "user_id", userId)) {
			if (row.optJSONObject("themeVO") != null && row.getJSONObject("themeVO").optLong("theme_id") == themeId) {
				errorQuestion = row;
			}
		}
		long wrongId = errorQuestion == null ? 0 : errorQuestion.optLong("wrong_id");
		List<JSONObject> answers = new ArrayList<JSONObject>();
		JSONArray top = body.optJSONArray("answers");
		for (int i = 0; top != null && i < top.length(); i++) {
			JSONObject a = top.getJSONObject(i);
			JSONArray children = a.optJSONArray("childThemeVOS");
			if (children != null && children.length() > 0) {
				for (int j = 0; j < children.length(); j++) {
					answers.add(children.getJSONObject(j));
				}
			} else {
				answers.add(a);
			}
		}
		JSONArray seeded = store.seed("practice_questions");
		boolean allRight = !answers.isEmpty();
		Map<JSONObject, JSONObject> wrong = new LinkedHashMap<JSONObject, JSONObject>();
		for (JSONObject a : answers) {
			JSONObject question = null;
			for (int i = 0; i < seeded.length(); i++) {
				if (seeded.getJSONObject(i).optLong("theme_id") == a.optLong("theme_id")) {
					question = seeded.getJSONObject(i);
				}
			}
			if (question == null) {
				continue;
			}
			String given = a.optString("stu_answer", "");
			String right = question.optString("result", "");
			boolean isRight = question.optInt("objective") == 1
					? !given.isEmpty() && normalize(given).equals(normalize(right))
					: given.trim().equalsIgnoreCase(right.trim());
			allRight &= isRight;
			store.delete("practice_answers", "theme_id", question.optLong("theme_id"));
			JSONObject marked = store.insert("practice_answers", Json.obj("theme_id", question.optLong("theme_id"), "user_id", userId,
					"wrong_id", wrongId, "subject_id", question.optInt("subject_id"), "stu_answer", given,
					"isright", isRight ? 1 : 0, "parentid", question.optLong("parentid")));
			if (!isRight) {
				wrong.put(question, marked);
			}
		}
		if (errorQuestion != null && allRight) {
			synchronized (store) {
				int times = errorQuestion.optInt("right_times") + 1;
				errorQuestion.put("right_times", times);
				if (times >= RIGHT_TIMES_TO_CONQUER) {
					errorQuestion.put("review_status", 1);
				}
			}
		}
		if (body.optInt("is_addwrongtheme") == 1) {
			for (Map.Entry<JSONObject, JSONObject> w : wrong.entrySet()) {
				JSONObject q = w.getKey();
				JSONObject history = Json.obj("subject_id", q.optInt("subject_id"), "record_type", 3,
						"create_time", System.currentTimeMillis(), "sudent_answers", new JSONArray().put(w.getValue()));
				JSONObject row = store.insert("error_questions", Json.obj("user_id", userId,
						"subject_id", q.optInt("subject_id"), "titletype", q.optInt("titletype"),
						"title", q.optString("title"), "themeVO", q, "create_time", System.currentTimeMillis(),
						"correct_time", 0, "review_status", 0));
				row.put("wrong_id", row.optLong("id"));
				store.insert("error_answers", history.put("wrong_id", row.optLong("id")));
				row.put("error_his_Arr", new JSONArray().put(history));
			}
		}
		return Json.status("success");
	}
}
