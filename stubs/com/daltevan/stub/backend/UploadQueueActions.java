package com.daltevan.stub.backend;

import org.json.JSONObject;

/**
 * Backend stand-in: the paths that the app's upload queue (UploadService, TaskQueueManager) sends
 * its tasks to, besides the file upload of HttpLayerActions. The knowledge points set on
 * a wrong question are kept in table "wrong_kens", one row per user and wrong question.
 */
final class UploadQueueActions {

	private UploadQueueActions() {
	}

	static void register(Routes r) {
		r.add("wrong/updateWrongThemeKens.action", UploadQueueActions::updateWrongThemeKens);
	}

	/**
	 * Fields user_id, wrong_id, subject_id, allken_ids (comma separated), courseware_id,
	 * courseware_version_id, ken_origin_type, ken_origin_id; answers {"status": "success"}.
	 */
	static Object updateWrongThemeKens(Req req, Store store) throws Exception {
		long userId = req.paramLong("user_id", 0);
		long wrongId = req.paramLong("wrong_id", 0);
		if (userId == 0 || req.param("allken_ids") == null) {
			return Json.status("fail");
		}
		JSONObject row = Json.obj("user_id", userId, "wrong_id", wrongId,
				"subject_id", req.paramInt("subject_id", 0), "allken_ids", req.param("allken_ids"),
				"courseware_id", req.paramLong("courseware_id", 0),
				"courseware_version_id", req.paramLong("courseware_version_id", 0),
				"ken_origin_type", req.paramInt("ken_origin_type", 0), "ken_origin_id", req.paramLong("ken_origin_id", 0));
		synchronized (store) {
			for (JSONObject old : store.findAll("wrong_kens", "wrong_id", wrongId)) {
				if (old.optLong("user_id") == userId) {
					store.table("wrong_kens").remove(old);
				}
			}
			store.insert("wrong_kens", row);
		}
		return Json.status("success");
	}
}
