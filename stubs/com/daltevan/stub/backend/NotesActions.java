package com.daltevan.stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in: the lecture notes paths. A note is a row of table "notes" in the
 * ClassNote JSON shape ("courseware_id", "courseware_version_id", "course_type", "type" 3 class
 * note / 4 question note, "page_count", "evaluate_status", "pages": ClassNotePage rows with
 * "page_num", "title", "grade", "subject_id", ...) plus "user_id"; the table starts with the
 * seeded "notes" and a test may add rows.
 */
final class NotesActions {

	private static final int PAGE_SIZE = 10;

	private NotesActions() {
	}

	static void register(Routes r) {
		r.add("minclass/getMyCoursewareList.action", NotesActions::list);
		r.add("minclass/getCoursewareStatisticInfo.action", NotesActions::statistics);
		r.add("minclass/getCoursewarePageDetail.action", NotesActions::pageDetail);
		r.add("courseware/evaluateCourseware.action", NotesActions::evaluate);
	}

	/** The user's notes, in table order, the seeded ones put in the table on first use. */
	private static List<JSONObject> notes(Store store, long userId) throws Exception {
		synchronized (store) {
			if (store.table("notes_seeded").isEmpty()) {
				store.table("notes_seeded").add(new JSONObject());
				JSONArray seed = store.seed("notes");
				for (int i = 0; i < seed.length(); i++) {
					store.insert("notes", seed.getJSONObject(i));
				}
			}
			return store.findAll("notes", "user_id", userId);
		}
	}

	private static JSONObject firstPage(JSONObject note) {
		JSONArray pages = note.optJSONArray("pages");
		return pages == null || pages.length() == 0 ? new JSONObject() : pages.optJSONObject(0);
	}

	/** Fields user_id, grade and subject_id (0 all), currentpage_num: one page of the user's notes, each with its first page. */
	static Object list(Req req, Store store) throws Exception {
		int grade = req.paramInt("grade", 0);
		int subject = req.paramInt("subject_id", 0);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject note : notes(store, req.paramLong("user_id", 0))) {
			JSONObject first = firstPage(note);
			if ((grade == 0 || first.optInt("grade") == grade) && (subject == 0 || first.optInt("subject_id") == subject)) {
				rows.add(note);
			}
		}
		int page = Math.max(1, req.paramInt("currentpage_num", 1));
		JSONArray pageRows = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
			JSONObject row = new JSONObject(rows.get(i).toString());
			row.put("pages", new JSONArray().put(firstPage(row)));
			pageRows.put(row);
		}
		return Json.obj("resultList", pageRows, "allTotalCount", rows.size(), "currentTime", System.currentTimeMillis(),
				"currentpage_num", page);
	}

	/** Field user_id: the user's notes counted by grade, and in each grade by subject. */
	static Object statistics(Req req, Store store) throws Exception {
		Map<Integer, Map<Integer, Integer>> counts = new LinkedHashMap<Integer, Map<Integer, Integer>>();
		for (JSONObject note : notes(store, req.paramLong("user_id", 0))) {
			JSONObject first = firstPage(note);
			Map<Integer, Integer> bySubject = counts.computeIfAbsent(first.optInt("grade"), g -> new LinkedHashMap<Integer, Integer>());
			bySubject.merge(first.optInt("subject_id"), 1, Integer::sum);
		}
		JSONArray rows = new JSONArray();
		for (Map.Entry<Integer, Map<Integer, Integer>> grade : counts.entrySet()) {
			JSONArray subjects = new JSONArray();
			for (Map.Entry<Integer, Integer> subject : grade.getValue().entrySet()) {
				subjects.put(Json.obj("subject_id", subject.getKey(), "courseware_count", subject.getValue()));
			}
			rows.put(Json.obj("grade", grade.getKey(), "statistic_result", subjects));
		}
		return Json.list(rows);
	}

	private static JSONObject find(Store store, Req req) throws Exception {
		for (JSONObject note : notes(store, req.paramLong("user_id", 0))) {
			if (note.optLong("courseware_id") == req.paramLong("courseware_id", -1)
					&& note.optLong("courseware_version_id") == req.paramLong("courseware_version_id", -1)) {
				return note;
			}
		}
		return null;
	}

	/**
	 * Fields courseware_id, courseware_version_id, index_num (the page number from 1): that page of
	 * the note; a question page (with a "wrong_id") carries the latest answer picture uploaded for
	 * it (table "courseware_pics" of courseware/updateWrongThemeCoursewarePic.action) as
	 * "answer_pic_url" and "answer_pic_id".
	 */
	static Object pageDetail(Req req, Store store) throws Exception {
		JSONObject note = find(store, req);
		JSONArray pages = note == null ? null : note.optJSONArray("pages");
		int index = req.paramInt("index_num", 0);
		if (pages == null || index < 1 || index > pages.length()) {
			return Reply.status(404);
		}
		JSONObject page = new JSONObject(pages.getJSONObject(index - 1).toString());
		long wrongId = page.optLong("wrong_id");
		for (JSONObject pic : store.findAll("courseware_pics", "wrong_id", wrongId)) {
			if (wrongId != 0 && pic.optLong("courseware_id") == note.optLong("courseware_id")) {
				page.put("answer_pic_url", pic.optString("pic_path"));
				page.put("answer_pic_id", pic.optLong("id"));
			}
		}
		return page;
	}

	/** Fields user_id, courseware_id, courseware_version_id, evaluate_courseware_status: how many notes were rated. */
	static Object evaluate(Req req, Store store) throws Exception {
		JSONObject note = find(store, req);
		if (note == null) {
			return "0";
		}
		synchronized (store) {
			note.put("evaluate_status", req.paramInt("evaluate_courseware_status", 0));
		}
		return "1";
	}
}
