/*
 * Response parser for request type 4. It turns a server reply into either a numeric id or a
 * failure value, and sets cacheable so that only a parsed id is marked for caching.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class IdParser extends CachedRequest {

    final ResponseParserFactory factory;

    IdParser(ResponseParserFactory factory) {
        this.factory = factory;
    }

    @Override
    public Object parseNetwork(String response) {
        Object result = response;
        // A reply that startsWithDash accepts is returned unchanged and is not cached.
        if (OptionChecker.startsWithDash(response)) {
            result = response;
            cacheable = false;
        } else {
            try {
                JSONObject root = new JSONObject(response);
                String status = root.optString("status");
                if ("fail".equals(status)) {
                    result = status;
                    cacheable = false;
                } else {
                    // Any status other than fail counts as success. A missing id gives 0L; for
                    // example {"status":"ok","id":42} gives 42L, while {"status":"fail"} gives
                    // "fail".
                    result = root.optLong("id", 0);
                    cacheable = true;
                }
            } catch (JSONException e) {
                // For malformed JSON, result still holds the raw response string.
                e.printStackTrace();
                cacheable = false;
            }
        }
        return result;
    }

    @Override
    public Object parseCache(String response) {
        // Cached text is returned as stored and is never marked cacheable again.
        cacheable = false;
        return response;
    }
}
