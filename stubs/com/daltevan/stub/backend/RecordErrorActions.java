package com.daltevan.stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in: the paths of recording an error question and sending it to teachers
 * and of searching similar questions. Knowledge points, teachers and the questions a
 * search can find are seeded (keys "knowledge", "teachers", "match_questions", and the
 * "practice_questions" of the practice paths); stored error questions are the rows of table
 * "error_questions" (shape: see MainScreenActions), questions sent to teachers the rows of
 * "sent_questions", the user's answers sent by the upload queue the rows of "error_answers" (the
 * answer history) and courseware picture changes the rows of "courseware_pics".
 */
final class RecordErrorActions {

	private RecordErrorActions() {
	}

	static void register(Routes r) {
		r.add("ken/getKen.action", RecordErrorActions::knowledge);
		r.add("track/searchteachers.action", RecordErrorActions::searchTeachers);
		r.add("track/addOrEditErrorQuestion.action", RecordErrorActions::addOrEditErrorQuestion);
		r.add("track/sendQuestionToTeachers.action", RecordErrorActions::sendToTeachers);
		r.add("track/addWrongThemeAnswer.action", RecordErrorActions::addAnswers);
		r.add("courseware/updateWrongThemeCoursewarePic.action", RecordErrorActions::updateCoursewarePic);
		r.add("track/picMatchTheme.action", RecordErrorActions::matchQuestions);
	}

	/** Field subject_id: that subject's knowledge points, as a flat list with parent ids. */
	static Object knowledge(Req req, Store store) throws Exception {
		int subjectId = req.paramInt("subject_id", -1);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = store.seed("knowledge");
		for (int i = 0; all != null && i < all.length(); i++) {
			if (all.getJSONObject(i).optInt("subject_id") == subjectId) {
				rows.add(all.getJSONObject(i));
			}
		}
		return Json.list(rows);
	}

	/**
	 * Fields subject_id, online_status (1: online teachers only), title (part of the name),
	 * pageSize: the matching seeded teachers, and as "myTeachers" those of the subject that were
	 * already sent a question.
	 */
	static Object searchTeachers(Req req, Store store) throws Exception {
		int subjectId = req.paramInt("subject_id", -1);
		boolean onlineOnly = req.paramInt("online_status", 0) == 1;
		String name = req.param("title") == null ? "" : req.param("title").trim();
		int pageSize = req.paramInt("pageSize", 10);
		Set<Long> askedIds = new LinkedHashSet<Long>();
		synchronized (store) {
			for (JSONObject sent : store.table("sent_questions")) {
				askedIds.add(sent.optLong("teacher_id"));
			}
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONArray all = store.seed("teachers");
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject teacher = all.getJSONObject(i);
			if (teacher.optInt("subject_id") != subjectId) {
				continue;
			}
			if (askedIds.contains(teacher.optLong("user_id"))) {
				mine.add(teacher);
			}
			if ((!onlineOnly || teacher.optInt("online_status") == 1)
					&& teacher.optString("real_name").contains(name)) {
				found.add(teacher);
			}
		}
		int total = found.size();
		if (pageSize > 0 && found.size() > pageSize) {
			found = found.subList(0, pageSize);
		}
		return Json.obj("resultList", new JSONArray(found), "myTeachers", new JSONArray(mine),
				"allTotalCount", total, "currentTime", System.currentTimeMillis());
	}

	/**
	 * Multipart fields user_id, flag (1: a picture, 2: a voice note was uploaded, 8: wrong_id names a
	 * question to edit, whose fields that the new one leaves out are kept), wrong_id, error_question_json_str (the question), file_url (the uploaded
	 * picture or sound, or a zip of both): stores the question in "error_questions", with the
	 * picture as "pic_path" and the sound as its voice note's "file_path" (a zip is unpacked: the
	 * entry named as the question's "pic_file_name" ends is the picture, the other one the sound),
	 * the seeded names of its knowledge points and the user's name as uploader; answers
	 * {"status": "success", "wrong_id": id}.
	 */
	static Object addOrEditErrorQuestion(Req req, Store store) throws Exception {
		long userId = req.paramLong("user_id", 0);
		String json = req.param("error_question_json_str");
		if (userId == 0 || json == null) {
			return Json.status("fail", "wrong_id", 0);
		}
		JSONObject row = new JSONObject(json);
		int flag = req.paramInt("flag", 0);
		long now = System.currentTimeMillis();
		synchronized (store) {
			JSONObject old = null;
			if ((flag & 8) != 0) {
				old = store.find("error_questions", "wrong_id", req.paramLong("wrong_id", 0));
				if (old == null || old.optLong("user_id") != userId) {
					return Json.status("fail", "wrong_id", 0);
				}
				store.table("error_questions").remove(old);
				for (String key : old.keySet()) {
					if (!row.has(key)) {
						row.put(key, old.get(key));
					}
				}
				row.put("id", old.getLong("id"));
			}
			row.put("user_id", userId);
			row.put("flag", flag);
			String fileUrl = req.param("file_url");
			if (fileUrl != null) {
				row.put("file_url", fileUrl);
				Map<String, String> files = store.unzip(fileUrl);
				String picture = files.isEmpty() ? fileUrl : files.remove(fileName(row.optString("pic_file_name")));
				String sound = files.isEmpty() ? fileUrl : files.values().iterator().next();
				if ((flag & 1) != 0) {
					row.put("pic_path", picture);
				}
				JSONArray messages = row.optJSONArray("student_questions");
				for (int i = 0; (flag & 2) != 0 && messages != null && i < messages.length(); i++) {
					if (messages.getJSONObject(i).optInt("resource_type") == 3) {
						messages.getJSONObject(i).put("file_path", sound);
					}
				}
			}
			row.put("allken_names", knowledgeNames(store, row.optString("allken_ids")));
			JSONObject user = store.find("users", "user_id", userId);
			if (user != null && user.has("real_name")) {
				row.put("uploader_name", user.getString("real_name"));
			}
			row.put("create_time", old == null ? now : old.optLong("create_time", now));
			row.put("correct_time", old == null ? 0L : old.optLong("correct_time", 0L));
			row.put("review_status", old == null ? 0 : old.optInt("review_status", 0));
			store.insert("error_questions", row);
			row.put("wrong_id", row.getLong("id"));
			return Json.status("success", "wrong_id", row.getLong("wrong_id"));
		}
	}

	/**
	 * Fields subject_id, wrong_id, teachers_ids (comma separated): one "sent_questions" row per
	 * teacher; fails for an unknown question or teacher.
	 */
	static Object sendToTeachers(Req req, Store store) throws Exception {
		long wrongId = req.paramLong("wrong_id", 0);
		String ids = req.param("teachers_ids");
		if (store.find("error_questions", "wrong_id", wrongId) == null || ids == null || ids.trim().isEmpty()) {
			return Json.status("fail");
		}
		List<Long> teacherIds = new ArrayList<Long>();
		JSONArray teachers = store.seed("teachers");
		for (String id : ids.split(",")) {
			long teacherId = Long.parseLong(id.trim());
			boolean known = false;
			for (int i = 0; teachers != null && i < teachers.length(); i++) {
				known |= teachers.getJSONObject(i).optLong("user_id") == teacherId;
			}
			if (!known) {
				return Json.status("fail");
			}
			teacherIds.add(teacherId);
		}
		for (long teacherId : teacherIds) {
			store.insert("sent_questions", Json.obj("wrong_id", wrongId, "teacher_id", teacherId,
					"subject_id", req.paramInt("subject_id", 0), "create_time", System.currentTimeMillis()));
		}
		return Json.status("success");
	}

	/**
	 * Fields user_id, subject_id, wrong_id, answerJsonStr {"answers": [...]}, zip_file_url (the
	 * uploaded zip of the answers' pictures): stores each answer in "error_answers" (a text answer
	 * as record_type 1, else a picture answer, 2, with the zip's entry named as its
	 * "image_file_name" as "pic_path") and answers {"status": "success", "server_ids": "[id,...]"},
	 * one id per answer in the order sent.
	 */
	static Object addAnswers(Req req, Store store) throws Exception {
		long userId = req.paramLong("user_id", 0);
		long wrongId = req.paramLong("wrong_id", 0);
		String json = req.param("answerJsonStr");
		if (userId == 0 || json == null || store.find("error_questions", "wrong_id", wrongId) == null) {
			return Json.status("fail");
		}
		JSONArray answers = new JSONObject(json).getJSONArray("answers");
		String fileUrl = req.param("zip_file_url");
		Map<String, String> files = fileUrl == null ? new HashMap<String, String>() : store.unzip(fileUrl);
		StringBuilder ids = new StringBuilder("[");
		for (int i = 0; i < answers.length(); i++) {
			JSONObject answer = answers.getJSONObject(i);
			answer.put("user_id", userId);
			answer.put("wrong_id", wrongId);
			answer.put("subject_id", req.paramInt("subject_id", 0));
			answer.put("record_type", answer.optString("upload_content_text").isEmpty() ? 2 : 1);
			if (fileUrl != null && answer.getInt("record_type") == 2) {
				answer.put("pic_path", files.isEmpty() ? fileUrl : files.get(answer.optString("image_file_name")));
			}
			store.insert("error_answers", answer);
			ids.append(i == 0 ? "" : ",").append(answer.getLong("id"));
		}
		return Json.status("success", "server_ids", ids.append("]").toString());
	}

	/**
	 * Fields wrong_id, pic_path_add (an uploaded picture's path) or pic_ids_del (ids of pictures to
	 * remove, comma separated): adds or removes "courseware_pics" rows; answers {"status", "id"}.
	 */
	static Object updateCoursewarePic(Req req, Store store) throws Exception {
		long wrongId = req.paramLong("wrong_id", 0);
		String added = req.param("pic_path_add");
		String removed = req.param("pic_ids_del");
		if ((added == null || added.isEmpty()) && (removed == null || removed.isEmpty())) {
			return Json.status("fail");
		}
		long id = 0;
		if (removed != null && !removed.isEmpty()) {
			for (String picId : removed.split(",")) {
				store.delete("courseware_pics", "id", Long.parseLong(picId.trim()));
			}
		}
		if (added != null && !added.isEmpty()) {
			id = store.insert("courseware_pics", Json.obj("wrong_id", wrongId,
					"courseware_id", req.paramLong("courseware_id", 0), "pic_path", added)).getLong("id");
		}
		return Json.status("success", "id", id);
	}

	/**
	 * Fields subject_id, f_line (the text searched for: typed, spoken or read from the photo),
	 * pageSize: the seeded questions of the subject that share words with the text, best match
	 * first, as a page {"resultList", "allTotalCount"}.
	 */
	static Object matchQuestions(Req req, Store store) throws Exception {
		int subjectId = req.paramInt("subject_id", -1);
		Set<String> words = words(req.param("f_line"));
		int pageSize = req.paramInt("pageSize", 10);
		List<JSONObject> found = new ArrayList<JSONObject>();
		List<Integer> scores = new ArrayList<Integer>();
		for (String key : new String[] { "match_questions", "practice_questions" }) {
			JSONArray all = store.seed(key);
			for (int i = 0; all != null && i < all.length(); i++) {
				JSONObject question = all.getJSONObject(i);
				if (question.optInt("subject_id") != subjectId) {
					continue;
				}
				Set<String> shared = words(question.optString("title"));
				shared.retainAll(words);
				if (shared.isEmpty()) {
					continue;
				}
				int at = 0;
				while (at < scores.size() && scores.get(at) >= shared.size()) {
					at++;
				}
				found.add(at, question);
				scores.add(at, shared.size());
			}
		}
		int total = found.size();
		if (pageSize > 0 && found.size() > pageSize) {
			found = found.subList(0, pageSize);
		}
		return Json.obj("resultList", new JSONArray(found), "allTotalCount", total,
				"currentTime", System.currentTimeMillis(), "currentpage_num", 1);
	}

	/** The seeded names of the knowledge points of these ids ("302,303"), comma separated. */
	private static String knowledgeNames(Store store, String ids) throws Exception {
		StringBuilder names = new StringBuilder();
		JSONArray all = store.seed("knowledge");
		for (String id : ids.split(",")) {
			for (int i = 0; i < all.length(); i++) {
				if (String.valueOf(all.getJSONObject(i).optLong("id")).equals(id.trim())) {
					names.append(names.length() == 0 ? "" : ",").append(all.getJSONObject(i).optString("name"));
				}
			}
		}
		return names.toString();
	}

	/** The last part of a file's path. */
	private static String fileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The words of a text in lower case, without punctuation; each CJK character is a word. */
	private static Set<String> words(String text) {
		Set<String> words = new LinkedHashSet<String>();
		if (text == null) {
			return words;
		}
		StringBuilder word = new StringBuilder();
		for (char c : (text.toLowerCase(Locale.ROOT) + " ").toCharArray()) {
			if (Character.isLetterOrDigit(c) && Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
				word.append(c);
				continue;
			}
			if (word.length() > 0) {
				words.add(word.toString());
				word.setLength(0);
			}
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				words.add(String.valueOf(c));
			}
		}
		return words;
	}
}
