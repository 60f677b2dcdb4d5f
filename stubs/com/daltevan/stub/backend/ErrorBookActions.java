package com.daltevan.stub.backend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in: the error-question book paths (wrong/* lists, details, teachers'
 * answers, the talk with the teacher, deleting and putting back questions, complaints).
 * Error questions are the rows of table "error_questions" (shape: see MainScreenActions);
 * "review_status" 1 marks a conquered one. Teachers' answers are seed "teacher_answers" (one per
 * question "wrong_id", or "wrong_id" 0 for any corrected question); messages the app posts go to
 * table "interaction_messages", complaints to "complaints", the user's answers are table
 * "error_answers" (rows with "id", "wrong_id", "subject_id").
 */
final class ErrorBookActions {

	private ErrorBookActions() {
	}

	static void register(Routes r) {
		r.add("wrong/getWrongThemeList.action", ErrorBookActions::list);
		r.add("wrong/getWrongThemeDetail.action", ErrorBookActions::detail);
		r.add("wrong/getWrongThemeDetailTeacherAnswer.action", ErrorBookActions::teacherAnswer);
		r.add("wrong/getErrorThemeHistories.action", ErrorBookActions::histories);
		r.add("wrong/getErrorQuestionSubsequentInteractionMessages.action", ErrorBookActions::messages);
		r.add("wrong/postInteractionMessageToServer.action", ErrorBookActions::postMessage);
		r.add("wrong/deleteUnsolvedErrorQuestion.action", ErrorBookActions::deleteQuestion);
		r.add("wrong/addWrongThemeToNotConquer.action", ErrorBookActions::conquer);
		r.add("track/deleteWrongThemeAnswer.action", ErrorBookActions::deleteAnswers);
		r.add("user/userComplain.action", ErrorBookActions::complain);
		r.add("wrong/getErrorQuestionStatisticalInformation.action", ErrorBookActions::statistics);
		r.add("wrong/getTeacherCorrectStatisticalInformationList.action", ErrorBookActions::teacherStatistics);
		r.add("wrong/getNewlyIncreasedCorrectList.action", ErrorBookActions::newCorrections);
	}

	/**
	 * Fields user_id (whose questions), subject_id, review_status (1 conquered, 0 not), condition_id
	 * (knowledge ids, "3,5"), time_dimension ("today", "week", "month", "from,to" in ms, or days
	 * back), pageSize (the page, from 1: the app sends its page number under this key),
	 * solve_status (1 corrected, 0 not, -1 all), teacher_id (only the questions that teacher
	 * corrected), anchor_time, wrong_type (1 picture questions, 2 system ones, else all), capture
	 * (1 corrected, 0 not, else all), title_type (the question type "titletype", -1 all).
	 */
	static Object list(Req req, Store store) throws Exception {
		int subjectId = req.paramInt("subject_id", 0);
		int review = req.paramInt("review_status", 0);
		String knowledge = req.param("condition_id");
		long[] range = timeRange(req.param("time_dimension"));
		int solved = req.paramInt("solve_status", -1);
		long teacherId = req.paramLong("teacher_id", 0);
		long userId = req.paramLong("user_id", 0);
		int wrongType = req.paramInt("wrong_type", 4);
		int capture = req.paramInt("capture", -1);
		int titleType = req.paramInt("title_type", -1);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : store.findAll("error_questions", "review_status", review)) {
			if (row.optLong("user_id") != userId || subjectId != 0 && row.optInt("subject_id") != subjectId) {
				continue;
			}
			if (!hasKnowledge(row, knowledge)) {
				continue;
			}
			if (row.optLong("create_time") < range[0] || row.optLong("create_time") > range[1]) {
				continue;
			}
			if (solved != -1 && (row.optLong("correct_time") != 0) != (solved == 1)) {
				continue;
			}
			if (teacherId > 0 && !correctedBy(store, row, teacherId)) {
				continue;
			}
			boolean picture = row.optString("pic_path").length() > 0;
			boolean corrected = row.optLong("correct_time") != 0;
			if (wrongType == 1 && !picture || wrongType == 2 && picture || capture == 0 && corrected
					|| capture == 1 && !corrected || titleType != -1 && row.optInt("titletype") != titleType) {
				continue;
			}
			rows.add(row);
		}
		int page = Math.max(1, req.paramInt("pageSize", 1));
		int size = 10;
		JSONArray pageRows = new JSONArray();
		for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
			pageRows.put(rows.get(i));
		}
		long now = System.currentTimeMillis();
		return Json.obj("resultList", pageRows, "allTotalCount", rows.size(), "currentTime", now,
				"anchor_time", req.paramLong("anchor_time", now), "pageCount", (rows.size() + size - 1) / size,
				"currentpage_num", page);
	}

	/** Field wrong_id: the stored question with its answer history and talk. */
	static Object detail(Req req, Store store) throws Exception {
		JSONObject row = store.find("error_questions", "wrong_id", req.paramLong("wrong_id", 0));
		if (row == null) {
			return "-1";
		}
		JSONObject answer = new JSONObject(row.toString());
		answer.put("error_his_Arr", new JSONArray(store.findAll("error_answers", "wrong_id", row.optLong("wrong_id"))));
		answer.put("subsequent_interaction_messages", talk(store, row.optLong("wrong_id")));
		return answer;
	}

	/**
	 * Fields wrong_id, user_id: the teacher's answer to a corrected question ({} before a teacher
	 * answered), its class with the rating the user gave it (table "class_evaluations").
	 */
	static Object teacherAnswer(Req req, Store store) throws Exception {
		JSONObject answer = answerFor(store, req.paramLong("wrong_id", 0));
		if (answer == null) {
			return new JSONObject();
		}
		JSONObject course = answer.getJSONObject("courseInfo");
		for (JSONObject e : store.findAll("class_evaluations", "user_id", req.paramLong("user_id", 0))) {
			if (e.optLong("course_id") == course.optLong("course_id")) {
				course.put("evaluate_status", e.optInt("status"));
			}
		}
		return answer;
	}

	/** Field wrong_id: the user's answers to the question, newest first. */
	static Object histories(Req req, Store store) throws Exception {
		List<JSONObject> answers = new ArrayList<JSONObject>(store.findAll("error_answers", "wrong_id", req.paramLong("wrong_id", 0)));
		java.util.Collections.reverse(answers);
		return Json.list(answers);
	}

	/** Fields wrong_id, is_need_return_t_s_m (1: with the teacher's answer messages). */
	static Object messages(Req req, Store store) throws Exception {
		long wrongId = req.paramLong("wrong_id", 0);
		if (store.find("error_questions", "wrong_id", wrongId) == null) {
			return "-1";
		}
		JSONObject answer = Json.obj("wrong_id", wrongId, "subsequent_interaction_messages", talk(store, wrongId));
		JSONObject teacher = answerFor(store, wrongId);
		if (req.paramInt("is_need_return_t_s_m", 0) == 1 && teacher != null) {
			answer.put("teacher_solve_messages", teacher.getJSONArray("teacher_solve_messages"));
		}
		return answer;
	}

	/** Multipart fields user_id, wrong_id, message_json_str, file_url (voice or picture). */
	static Object postMessage(Req req, Store store) throws Exception {
		long wrongId = req.paramLong("wrong_id", 0);
		String json = req.param("message_json_str");
		if (store.find("error_questions", "wrong_id", wrongId) == null || json == null) {
			return Json.obj("send_status", "fail");
		}
		JSONObject message = new JSONObject(json);
		message.put("wrong_id", wrongId);
		message.put("sender_id", req.paramLong("user_id", 0));
		message.put("create_time", System.currentTimeMillis());
		if (req.param("file_url") != null) {
			message.put("file_path", req.param("file_url"));
		}
		store.insert("interaction_messages", message);
		return Json.obj("send_status", "success");
	}

	/** Field wrong_id: deletes a question that no teacher has corrected yet. */
	static Object deleteQuestion(Req req, Store store) throws Exception {
		long wrongId = req.paramLong("wrong_id", 0);
		JSONObject row = store.find("error_questions", "wrong_id", wrongId);
		if (row == null || row.optLong("correct_time") != 0) {
			return Json.obj("send_status", "fail");
		}
		store.delete("error_questions", "wrong_id", wrongId);
		return Json.obj("send_status", "success");
	}

	/** Fields theme_id (the question's wrong_id), conquer (1 conquered, 0 put back): "+1000" on success. */
	static Object conquer(Req req, Store store) throws Exception {
		JSONObject row = store.find("error_questions", "wrong_id", req.paramLong("theme_id", 0));
		if (row == null) {
			return "-1";
		}
		synchronized (store) {
			row.put("review_status", req.paramInt("conquer", 0) == 1 ? 1 : 0);
		}
		return "+1000";
	}

	/** Fields user_id, subject_id, server_ids ("3,7"): deletes those answers, "+1000" on success. */
	static Object deleteAnswers(Req req, Store store) throws Exception {
		String ids = req.param("server_ids");
		if (ids == null || ids.length() == 0) {
			return "-1";
		}
		int deleted = 0;
		for (String id : ids.split(",")) {
			deleted += store.delete("error_answers", "id", Long.parseLong(id.trim()));
		}
		return deleted > 0 ? "+1000" : "-1";
	}

	/** Fields complain_id, question_id (the teacher), complain_reason. */
	static Object complain(Req req, Store store) throws Exception {
		String reason = req.param("complain_reason");
		if (reason == null || reason.length() == 0) {
			return Json.status("fail");
		}
		store.insert("complaints", Json.obj("complain_id", req.paramLong("complain_id", 0),
				"question_id", req.paramLong("question_id", 0), "complain_reason", reason,
				"create_time", System.currentTimeMillis()));
		return Json.status("success");
	}

	/**
	 * Fields subject_id, condition_id, time_dimension: counts of the subject's questions (corrected
	 * ones count as captured) and their distribution over knowledge points (id -99: none).
	 */
	static Object statistics(Req req, Store store) throws Exception {
		int subjectId = req.paramInt("subject_id", 0);
		String knowledge = req.param("condition_id");
		long[] range = timeRange(req.param("time_dimension"));
		int total = 0, system = 0, image = 0, corrected = 0;
		JSONArray seed = store.seed("knowledge");
		java.util.Map<Long, Integer> counts = new java.util.LinkedHashMap<Long, Integer>();
		for (JSONObject row : store.findAll("error_questions", "subject_id", subjectId)) {
			long time = row.optLong("create_time");
			if (!hasKnowledge(row, knowledge) || time < range[0] || time > range[1]) {
				continue;
			}
			total++;
			if (row.optString("pic_path").length() > 0) {
				image++;
			} else {
				system++;
			}
			if (row.optLong("correct_time") != 0) {
				corrected++;
			}
			String ids = row.optString("allken_ids");
			if (ids.length() == 0 || "null".equals(ids)) {
				counts.put(-99L, counts.containsKey(-99L) ? counts.get(-99L) + 1 : 1);
				continue;
			}
			for (String id : ids.split(",")) {
				// the point and each of its parents count the question, so the tree has its roots
				for (long k = Long.parseLong(id.trim()); k != 0; k = parentOf(seed, k)) {
					counts.put(k, counts.containsKey(k) ? counts.get(k) + 1 : 1);
				}
			}
		}
		JSONArray distribution = new JSONArray();
		for (java.util.Map.Entry<Long, Integer> e : counts.entrySet()) {
			JSONObject k = Json.obj("id", e.getKey(), "subject_id", subjectId, "parentid", 0,
					"error_question_count", e.getValue(), "percent", (e.getValue() * 100 / total) + "%");
			for (int i = 0; i < seed.length(); i++) {
				if (seed.getJSONObject(i).optLong("id") == e.getKey()) {
					k.put("name", seed.getJSONObject(i).optString("name"));
					k.put("parentid", seed.getJSONObject(i).optLong("parentid"));
				}
			}
			distribution.put(k);
		}
		return Json.obj("error_total_num", total, "system_error_num", system, "image_error_num", image,
				"uncorrect_error_num", total - corrected, "corrected_error_num", corrected,
				"uncaptured_error_num", total - corrected, "captured_error_num", corrected,
				"error_distribution", distribution);
	}

	/** Fields subject_id, time_dimension: per teacher, how many of the subject's questions they corrected. */
	static Object teacherStatistics(Req req, Store store) throws Exception {
		int subjectId = req.paramInt("subject_id", 0);
		long[] range = timeRange(req.param("time_dimension"));
		java.util.Map<Long, JSONObject> teachers = new java.util.LinkedHashMap<Long, JSONObject>();
		for (JSONObject row : store.findAll("error_questions", "subject_id", subjectId)) {
			long corrected = row.optLong("correct_time");
			JSONObject answer = answerFor(store, row.optLong("wrong_id"));
			if (corrected == 0 || corrected < range[0] || corrected > range[1] || answer == null
					|| answer.optJSONObject("teacher_info") == null) {
				continue;
			}
			JSONObject info = answer.getJSONObject("teacher_info");
			JSONObject t = teachers.get(info.optLong("user_id"));
			if (t == null) {
				t = Json.obj("teacher_id", info.optLong("user_id"), "teacher_name", info.optString("real_name"),
						"teacher_head_portrait", info.optString("head_portrait"), "error_num", 0, "modify_last_time", 0L);
				teachers.put(info.optLong("user_id"), t);
			}
			t.put("error_num", t.getInt("error_num") + 1);
			t.put("modify_last_time", Math.max(t.getLong("modify_last_time"), corrected));
		}
		return Json.list(new ArrayList<JSONObject>(teachers.values()));
	}

	/** Field new_correct_time: the questions a teacher corrected after that time, newest first. */
	static Object newCorrections(Req req, Store store) throws Exception {
		long after = req.paramLong("new_correct_time", 0);
		List<JSONObject> records = new ArrayList<JSONObject>();
		List<JSONObject> rows;
		synchronized (store) {
			rows = new ArrayList<JSONObject>(store.table("error_questions"));
		}
		for (JSONObject row : rows) {
			JSONObject answer = answerFor(store, row.optLong("wrong_id"));
			if (row.optLong("correct_time") <= after || answer == null) {
				continue;
			}
			JSONObject info = answer.optJSONObject("teacher_info");
			records.add(0, Json.obj("teacher_name", info == null ? "" : info.optString("real_name"),
					"teacher_head_portrait", info == null ? "" : info.optString("head_portrait"),
					"error_subject_id", row.optInt("subject_id"), "correct_time", row.optLong("correct_time"),
					"wrongTheme", row));
		}
		return Json.list(records);
	}

	/** [from, to] in ms for "today", "week", "month", "from,to", a number of days back, or all time. */
	private static long[] timeRange(String dimension) {
		long now = System.currentTimeMillis();
		long day = 24L * 3600L * 1000L;
		if (dimension == null || dimension.length() == 0 || "null".equals(dimension)) {
			return new long[] {0L, Long.MAX_VALUE};
		}
		if (dimension.contains(",")) {
			String[] p = dimension.split(",");
			return new long[] {Long.parseLong(p[0].trim()), Long.parseLong(p[1].trim())};
		}
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.set(java.util.Calendar.HOUR_OF_DAY, 0);
		c.set(java.util.Calendar.MINUTE, 0);
		c.set(java.util.Calendar.SECOND, 0);
		c.set(java.util.Calendar.MILLISECOND, 0);
		if ("today".equals(dimension)) {
			return new long[] {c.getTimeInMillis(), Long.MAX_VALUE};
		}
		if ("week".equals(dimension)) {
			return new long[] {now - 7 * day, Long.MAX_VALUE};
		}
		if ("month".equals(dimension)) {
			return new long[] {now - 30 * day, Long.MAX_VALUE};
		}
		if (dimension.matches("\\d+")) {
			return new long[] {now - Long.parseLong(dimension) * day, Long.MAX_VALUE};
		}
		return new long[] {0L, Long.MAX_VALUE};
	}

	/** The parent of a seeded knowledge point, 0 for a root or an unknown point. */
	private static long parentOf(JSONArray seed, long id) throws Exception {
		for (int i = 0; i < seed.length(); i++) {
			if (seed.getJSONObject(i).optLong("id") == id) {
				return seed.getJSONObject(i).optLong("parentid");
			}
		}
		return 0;
	}

	/** True when the teacher of the question's answer is that teacher. */
	private static boolean correctedBy(Store store, JSONObject row, long teacherId) throws Exception {
		JSONObject answer = answerFor(store, row.optLong("wrong_id"));
		return answer != null && answer.optJSONObject("teacher_info") != null
				&& answer.getJSONObject("teacher_info").optLong("user_id") == teacherId;
	}

	/** True when no knowledge filter is given or the row carries one of the ids ("3,5"). */
	private static boolean hasKnowledge(JSONObject row, String knowledge) {
		if (knowledge == null || knowledge.length() == 0 || "null".equals(knowledge)) {
			return true;
		}
		String ids = "," + row.optString("allken_ids") + ",";
		for (String id : knowledge.split(",")) {
			if (id.trim().length() > 0 && ids.contains("," + id.trim() + ",")) {
				return true;
			}
		}
		return false;
	}

	private static JSONArray talk(Store store, long wrongId) {
		return new JSONArray(store.findAll("interaction_messages", "wrong_id", wrongId));
	}

	/** The seeded answer for this question, or the general one when a teacher corrected it. */
	private static JSONObject answerFor(Store store, long wrongId) throws Exception {
		JSONObject row = store.find("error_questions", "wrong_id", wrongId);
		if (row == null) {
			return null;
		}
		JSONArray answers = store.seed("teacher_answers");
		JSONObject general = null;
		for (int i = 0; i < answers.length(); i++) {
			JSONObject a = answers.getJSONObject(i);
			if (a.optLong("wrong_id") == wrongId) {
				return a;
			}
			if (a.optLong("wrong_id") == 0) {
				general = a;
			}
		}
		return row.optLong("correct_time") != 0 ? general : null;
	}
}
