/*
 * Parser for request type 1. A reply whose status is "fail" returns "fail" uncached; otherwise it
 * returns wrong_id as a Long and marks it cacheable.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class WrongIdParser extends CachedRequest {

    final ResponseParserFactory factory;

    WrongIdParser(ResponseParserFactory factory) {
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
            JSONObject json;
            try {
                json = new JSONObject(response);
                // getString and getLong both throw on a missing key, so a reply lacking status or
                // wrong_id goes to the catch and returns the raw text uncached.
                String status = json.getString("status");
                if ("fail".equals(status)) {
                    result = status;
                    cacheable = false;
                } else {
                    // For example, {"status":"ok","wrong_id":9} yields 9L.
                    result = json.getLong("wrong_id");
                    cacheable = true;
                }
            } catch (JSONException e) {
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
