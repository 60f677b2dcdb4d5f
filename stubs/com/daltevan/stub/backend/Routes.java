package com.daltevan.stub.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in: the table of ".action" paths. Each handler file registers its paths in its own
 * static register(Routes) method; {@link #registerAll} calls every handler file, one line each.
 */
public final class Routes {

	private final Map<String, Action> actions = new ConcurrentHashMap<String, Action>();

	/** path without leading slash, e.g. "system/uploadfile.action" */
	public void add(String path, Action action) {
		actions.put(path, action);
	}

	Action get(String path) {
		return actions.get(path);
	}

	static Routes registerAll() {
		Routes r = new Routes();
		// One line per handler file:
		HttpLayerActions.register(r);
		LoginActions.register(r);
		MainScreenActions.register(r);
		UserInfoActions.register(r);
		RegisterActions.register(r);
		UploadQueueActions.register(r);
		ErrorBookActions.register(r);
		PracticeActions.register(r);
		RecordErrorActions.register(r);
		PayActions.register(r);
		MyClassActions.register(r);
		ClassActions.register(r);
		NotesActions.register(r);
		// handlers:end
		return r;
	}
}
