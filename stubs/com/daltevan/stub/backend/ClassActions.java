package com.daltevan.stub.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in: the famous teachers' classes. The classes are the seeded "classes"
 * (ErrorQuestionEnhancementRecord rows: "wrong_id", "subject_id", "pic_path", "courseInfo" with
 * "course_id", "title", "course_price", ..., "teacher_solve_messages"), their homework the seeded
 * "homeworks". What a user does is kept per user: tables "class_collects", "class_orders",
 * "class_evaluations" ({user_id, course_id, ...}) and "homework_answers" ({user_id, homework_id,
 * answers}); a bought class takes its price from the user's "balance" and adds a "transactions" row.
 */
final class ClassActions {

	private static final int PAGE_SIZE = 10;

	private ClassActions() {
	}

	static void register(Routes r) {
		r.add("minclass/getMyCourseList.action", ClassActions::courseList);
		r.add("minclass/getMinClassDetail.action", ClassActions::classDetail);
		r.add("minclass/collectCource.action", ClassActions::collect);
		r.add("minclass/evaluateCourse.action", ClassActions::evaluate);
		r.add("minclass/orderMasterCourse.action", ClassActions::order);
		r.add("homework/getHomeworkInfo.action", ClassActions::homework);
		r.add("homework/submitHomework.action", ClassActions::submitHomework);
	}

	/**
	 * Fields subject_id (0 all), list_type (1 all classes, 2 bought ones, 3 collected ones),
	 * order_type (0 as listed, 1 most viewed, 2 best rated), the page in "pageSize" (the app puts
	 * its page number there): one page of the user's view of the classes.
	 */
	static Object courseList(Req req, Store store) throws Exception {
		long userId = req.paramLong("user_id", 0);
		int subjectId = req.paramInt("subject_id", 0);
		int listType = req.paramInt("list_type", 1);
		final int order = req.paramInt("order_type", 0);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : classes(store, userId)) {
			JSONObject info = row.getJSONObject("courseInfo");
			if ((subjectId == 0 || row.optInt("subject_id") == subjectId)
					&& (listType != 2 || info.optBoolean("is_bought")) && (listType != 3 || info.optBoolean("is_collect"))) {
				rows.add(row);
			}
		}
		if (order != 0) {
			final String key = order == 1 ? "view_times" : "favourable_times";
			Collections.sort(rows, (a, b) -> b.optJSONObject("courseInfo").optInt(key) - a.optJSONObject("courseInfo").optInt(key));
		}
		int page = Math.max(1, req.paramInt("pageSize", 1));
		JSONArray pageRows = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
			pageRows.put(rows.get(i));
		}
		return Json.obj("resultList", pageRows, "allTotalCount", rows.size(), "currentTime", System.currentTimeMillis(),
				"currentpage_num", page);
	}

	/** Fields wrong_id (the class's record), course_id: the class as the user sees it. */
	static Object classDetail(Req req, Store store) throws Exception {
		for (JSONObject row : classes(store, req.paramLong("user_id", 0))) {
			if (row.optLong("wrong_id") == req.paramLong("wrong_id", -1)) {
				JSONArray messages = row.optJSONArray("teacher_solve_messages");
				for (int i = 0; messages != null && i < messages.length(); i++) {
					JSONObject info = messages.getJSONObject(i).optJSONObject("homework_info");
					if (info != null) { // the detail carries the homework's questions
						messages.getJSONObject(i).put("homework_info", homework(store, req.paramLong("user_id", 0), info.optLong("homework_id")));
					}
				}
				return row;
			}
		}
		return "-1";
	}

	/** Fields user_id, course_id, collect_status (1 collect, 2 cancel): answers 1 when done. */
	static Object collect(Req req, Store store) throws Exception {
		long userId = req.paramLong("user_id", 0);
		long courseId = req.paramLong("course_id", -1);
		if (findClass(store, courseId) == null) {
			return "0";
		}
		synchronized (store) {
			for (JSONObject c : store.findAll("class_collects", "user_id", userId)) {
				if (c.optLong("course_id") == courseId) {
					store.table("class_collects").remove(c);
				}
			}
			if (req.paramInt("collect_status", 1) == 1) {
				store.insert("class_collects", Json.obj("user_id", userId, "course_id", courseId));
			}
		}
		return "1";
	}

	/** Fields user_id, course_id, evaluate_course_status (1 dislike, 2 average, 4 praise). */
	static Object evaluate(Req req, Store store) throws Exception {
		long userId = req.paramLong("user_id", 0);
		long courseId = req.paramLong("course_id", -1);
		int status = req.paramInt("evaluate_course_status", 0);
		if (findClass(store, courseId) == null || status <= 0) {
			return "0";
		}
		synchronized (store) {
			for (JSONObject e : store.findAll("class_evaluations", "user_id", userId)) {
				if (e.optLong("course_id") == courseId) {
					store.table("class_evaluations").remove(e);
				}
			}
			store.insert("class_evaluations", Json.obj("user_id", userId, "course_id", courseId, "status", status));
		}
		return "1";
	}

	/**
	 * Fields user_id, course_id, course_price: buys the class with the user's coins; refused when
	 * they are short.
	 */
	static Object order(Req req, Store store) throws Exception {
		long userId = req.paramLong("user_id", 0);
		long courseId = req.paramLong("course_id", -1);
		JSONObject user = store.find("users", "user_id", userId);
		JSONObject row = findClass(store, courseId);
		if (user == null || row == null) {
			return Json.status("fail");
		}
		JSONObject info = row.getJSONObject("courseInfo");
		int price = info.optInt("course_price");
		synchronized (store) {
			if (bought(store, userId, courseId)) {
				return Json.status("success");
			}
			int balance = user.optInt("balance", 0);
			if (balance < price) {
				return Json.status("fail");
			}
			user.put("balance", balance - price);
			store.insert("class_orders", Json.obj("user_id", userId, "course_id", courseId));
			store.insert("transactions", Json.obj("user_id", userId, "transaction_type", 1, "transaction_amount", price,
					"transaction_time", System.currentTimeMillis(), "course_name", info.optString("title"),
					"teacher_name", info.optString("tearcher_name"), "subject_id", row.optInt("subject_id")));
		}
		return Json.status("success");
	}

	/**
	 * Field homework_id: the homework, "homework_state" 1 once the user submitted it; then also its
	 * "answers" by theme id and each theme's "stu_answer".
	 */
	static Object homework(Req req, Store store) throws Exception {
		JSONObject hw = homework(store, req.paramLong("user_id", 0), req.paramLong("homework_id", -1));
		return hw != null ? hw : "-1";
	}

	private static JSONObject homework(Store store, long userId, long id) throws Exception {
		JSONArray homeworks = store.seed("homeworks");
		for (int i = 0; homeworks != null && i < homeworks.length(); i++) {
			JSONObject hw = homeworks.getJSONObject(i);
			if (hw.optLong("homework_id") == id) {
				hw = new JSONObject(hw.toString());
				JSONObject sent = answers(store, userId, id);
				hw.put("homework_state", sent != null ? 1 : 0);
				JSONArray given = sent != null ? sent.optJSONArray("answers") : null;
				JSONObject byTheme = new JSONObject();
				for (int j = 0; given != null && j < given.length(); j++) {
					byTheme.put(given.getJSONObject(j).optString("theme_id"), given.getJSONObject(j));
				}
				JSONArray themes = hw.optJSONArray("themes");
				for (int j = 0; themes != null && j < themes.length(); j++) {
					JSONObject answer = byTheme.optJSONObject(themes.getJSONObject(j).optString("theme_id"));
					if (answer != null) {
						themes.getJSONObject(j).put("stu_answer", answer.optString("stu_answer"));
					}
				}
				if (sent != null) {
					hw.put("answers", byTheme);
				}
				return hw;
			}
		}
		return null;
	}

	/** Field answerJsonStr ({homeworkInfo: {homework_id, ...}, answers: [...]}): keeps the user's answers. */
	static Object submitHomework(Req req, Store store) throws Exception {
		String text = req.param("answerJsonStr");
		if (text == null) {
			return "-1";
		}
		JSONObject answers = new JSONObject(text);
		long userId = req.paramLong("user_id", 0);
		long homeworkId = answers.getJSONObject("homeworkInfo").optLong("homework_id", -1);
		synchronized (store) {
			JSONObject old = answers(store, userId, homeworkId);
			if (old != null) {
				store.table("homework_answers").remove(old);
			}
			store.insert("homework_answers", Json.obj("user_id", userId, "homework_id", homeworkId, "answers",
					answers.optJSONArray("answers")));
		}
		return "+1000";
	}

	/** The seeded classes with the user's own state: collected, bought, rated. */
	private static List<JSONObject> classes(Store store, long userId) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray seeded = store.seed("classes");
		for (int i = 0; seeded != null && i < seeded.length(); i++) {
			JSONObject row = seeded.getJSONObject(i);
			JSONObject info = row.getJSONObject("courseInfo");
			long courseId = info.optLong("course_id");
			int collects = 0;
			boolean mine = false;
			int evaluation = 0;
			synchronized (store) {
				for (JSONObject c : store.table("class_collects")) {
					if (c.optLong("course_id") == courseId) {
						collects++;
						mine |= c.optLong("user_id") == userId;
					}
				}
				for (JSONObject e : store.table("class_evaluations")) {
					if (e.optLong("course_id") == courseId && e.optLong("user_id") == userId) {
						evaluation = e.optInt("status");
					}
				}
				info.put("is_bought", bought(store, userId, courseId));
			}
			info.put("collect_times", info.optInt("collect_times") + collects);
			info.put("is_collect", mine);
			info.put("evaluate_status", evaluation);
			rows.add(row);
		}
		return rows;
	}

	private static JSONObject findClass(Store store, long courseId) throws Exception {
		JSONArray seeded = store.seed("classes");
		for (int i = 0; seeded != null && i < seeded.length(); i++) {
			if (seeded.getJSONObject(i).getJSONObject("courseInfo").optLong("course_id") == courseId) {
				return seeded.getJSONObject(i);
			}
		}
		return null;
	}

	private static boolean bought(Store store, long userId, long courseId) {
		for (JSONObject o : store.findAll("class_orders", "user_id", userId)) {
			if (o.optLong("course_id") == courseId) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject answers(Store store, long userId, long homeworkId) {
		for (JSONObject a : store.findAll("homework_answers", "user_id", userId)) {
			if (a.optLong("homework_id") == homeworkId) {
				return a;
			}
		}
		return null;
	}
}
