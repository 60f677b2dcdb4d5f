/*
 * Parser for request type 5. A JSON reply whose status is "success" returns that string and is
 * marked cacheable; any other reply returns the raw text uncached.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class StatusParser extends CachedRequest {

    final ResponseParserFactory factory;

    StatusParser(ResponseParserFactory factory) {
        this.factory = factory;
    }

    @Override
    public Object parseNetwork(String response) {
        Object result = response;
        if (OptionChecker.startsWithDash(response)) {
            result = response;
            cacheable = false;
        } else {
            try {
                JSONObject root = new JSONObject(response);
                // getString throws when status is missing, which goes to the catch below and
                // returns the raw reply.
                String successStatus = root.getString("status");
                if ("success".equals(successStatus)) {
                    result = successStatus;
                    cacheable = true;
                } else {
                    // For example, {"status":"fail"} returns the full reply text, not "fail".
                    cacheable = false;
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
