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
        Object obj = response;
        if (OptionChecker.startsWithDash(response)) {
            obj = response;
            cacheable = false;
        } else {
            try {
                JSONObject root = new JSONObject(response);
                String status = root.optString("status");
                if ("fail".equals(status)) {
                    obj = status;
                    cacheable = false;
                } else {
                    obj = root.optLong("id", 0);
                    cacheable = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                cacheable = false;
            }
        }
        return obj;
    }

    @Override
    public Object parseCache(String response) {
        cacheable = false;
        return response;
    }
}
