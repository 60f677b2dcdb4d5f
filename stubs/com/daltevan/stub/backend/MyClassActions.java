package com.daltevan.stub.backend;

/**
 * Backend stand-in: the push client's mapping. After login the app maps its push
 * client id to the user (mapping_operation 0) and releases it at logout (1); the mappings are the
 * rows {"cid", "user_id"} of table "cid_mappings".
 */
final class MyClassActions {

	private MyClassActions() {
	}

	static void register(Routes r) {
		r.add("masterclass/processCidAndUserIdMapping.action", MyClassActions::mapCid);
	}

	/** Fields cid, mapping_operation, user_id; answers {"status": "success"} or "fail". */
	static Object mapCid(Req req, Store store) throws Exception {
		String cid = req.param("cid");
		long userId = req.paramLong("user_id", 0);
		if (cid == null || cid.isEmpty() || userId == 0) {
			return Json.status("fail");
		}
		synchronized (store) {
			store.delete("cid_mappings", "cid", cid);
			if (req.paramInt("mapping_operation", 0) == 0) {
				store.insert("cid_mappings", Json.obj("cid", cid, "user_id", userId));
			}
		}
		return Json.status("success");
	}
}
