package com.daltevan.stub.backend;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backend stand-in: what the server knows. Rows that the app sends are kept in named tables in
 * memory (one store per server start); content that the app only reads comes from the seed file
 * seed.json beside this class (one top-level key per kind of content); uploaded files are kept by
 * the path that the server hands back, and the seeded "files" (paths whose last part names a file
 * beside seed.json) are kept like them.
 */
public final class Store {

	static final String SEED = "com/daltevan/stub/backend/seed.json";

	private final JSONObject seed;
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private final Map<String, Long> ids = new HashMap<String, Long>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	Store() {
		this.seed = loadSeed();
		JSONArray seeded = seed.optJSONArray("files");
		for (int i = 0; seeded != null && i < seeded.length(); i++) {
			String path = seeded.optString(i);
			try {
				files.put(path, besideSeed(path.substring(path.lastIndexOf('/') + 1)));
			} catch (IOException e) {
				throw new IllegalStateException("cannot read the seeded file " + path, e);
			}
		}
	}

	/** A copy of the seeded array under this key (empty when the seed has none). */
	public JSONArray seed(String key) {
		JSONArray a = seed.optJSONArray(key);
		try {
			return a == null ? new JSONArray() : new JSONArray(a.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A copy of the seeded object under this key (empty when the seed has none). */
	public JSONObject seedObject(String key) {
		JSONObject o = seed.optJSONObject(key);
		try {
			return o == null ? new JSONObject() : new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The live rows of a table; hold the store's lock (synchronized (store)) while walking it. */
	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** Next id of a counter (1, 2, ...); tables use their own name as counter. */
	public synchronized long nextId(String counter) {
		Long last = ids.get(counter);
		long next = last == null ? 1 : last + 1;
		ids.put(counter, next);
		return next;
	}

	/** Adds a row; gives it the table's next "id" when it has none. */
	public synchronized JSONObject insert(String table, JSONObject row) {
		try {
			if (!row.has("id")) {
				row.put("id", nextId(table));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		table(table).add(row);
		return row;
	}

	/** The first row whose key has this value (compared as text); null if none. */
	public synchronized JSONObject find(String table, String key, Object value) {
		List<JSONObject> found = findAll(table, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** A snapshot of the rows whose key has this value (compared as text). */
	public synchronized List<JSONObject> findAll(String table, String key, Object value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : table(table)) {
			if (row.has(key) && String.valueOf(row.opt(key)).equals(String.valueOf(value))) {
				found.add(row);
			}
		}
		return found;
	}

	/** Removes the rows whose key has this value; returns how many went. */
	public synchronized int delete(String table, String key, Object value) {
		List<JSONObject> found = findAll(table, key, value);
		table(table).removeAll(found);
		return found.size();
	}

	/** Keeps an uploaded file and returns the path it is served under (for Urls.imageHost). */
	public synchronized String saveFile(String filename, byte[] data) {
		String ext = "";
		if (filename != null && filename.lastIndexOf('.') > 0) {
			ext = filename.substring(filename.lastIndexOf('.'));
		}
		String path = "/ewebeditor/upload/" + nextId("files") + ext;
		files.put(path.substring(1), data);
		return path;
	}

	/**
	 * Unpacks an uploaded zip: each entry becomes a file of its own, kept as {@link #saveFile} keeps
	 * an upload. Returns each entry's name with the path it is served under; empty when the file
	 * at that path is no zip.
	 */
	public synchronized Map<String, String> unzip(String path) throws IOException {
		Map<String, String> paths = new HashMap<String, String>();
		byte[] data = file(path);
		if (data == null) {
			return paths;
		}
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				paths.put(entry.getName(), saveFile(entry.getName(), Req.readAll(zip)));
			}
		}
		return paths;
	}

	/** An uploaded file by its path (with or without leading slash); null if none. */
	public synchronized byte[] file(String path) {
		return files.get(path.replaceFirst("^/+", ""));
	}

	private static JSONObject loadSeed() {
		try {
			byte[] data;
			InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
			if (in != null) {
				try {
					data = Req.readAll(in);
				} finally {
					in.close();
				}
			} else {
				data = Files.readAllBytes(new File(System.getProperty("stub.seed", "stubs/" + SEED)).toPath());
			}
			return new JSONObject(new String(data, StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("cannot read the seed file " + SEED, e);
		}
	}

	/** A file of the seed's folder, from the class path or else from the seed file's folder on disk. */
	private static byte[] besideSeed(String name) throws IOException {
		InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED.substring(0, SEED.lastIndexOf('/') + 1) + name);
		if (in == null) {
			File seedFile = new File(System.getProperty("stub.seed", "stubs/" + SEED));
			return Files.readAllBytes(new File(seedFile.getParentFile(), name).toPath());
		}
		try {
			return Req.readAll(in);
		} finally {
			in.close();
		}
	}
}
