/*
 * Static helpers that turn recognizer JSON replies into plain text. Errors are logged and never
 * thrown.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Text of the speech recognizer's results: a result is JSON of the form
 * {"ws":[{"cw":[{"w":"word"}, ...]}, ...]}; the first candidate word of each segment is kept.
 */
public final class SpeechTextUtils {

	private SpeechTextUtils() {
	}

	public static String parseResult(String json) {
		StringBuilder words = new StringBuilder();
		try {
			JSONArray segments = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < segments.length(); i++) {
				JSONArray candidates = segments.getJSONObject(i).getJSONArray("cw");
				// Takes candidate 0 of each segment, so two segments with first words "hel" and
				// "lo" give "hello".
				words.append(candidates.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			AppLog.logError(SpeechTextUtils.class, "speech result not readable: " + json);
		}
		return words.toString();
	}

	/**
	 * The recognized text of an OCR service reply {"code": 0, "result": "text"}; empty for a
	 * failure code, an empty reply or one that is not readable.
	 */
	public static String filterText(String reply) {
		try {
			JSONObject json = new JSONObject(reply);
			// A missing code counts as -1, which is a failure. The result text is trimmed, and a
			// missing result gives an empty string.
			if (json.optInt("code", -1) == 0) {
				return json.optString("result").trim();
			}
		} catch (Exception e) {
			AppLog.logError(SpeechTextUtils.class, "ocr reply not readable: " + reply);
		}
		return "";
	}
}
