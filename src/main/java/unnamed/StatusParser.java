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
        Object obj = response;
        if (OptionChecker.startsWithDash(response)) {
            obj = response;
            cacheable = false;
        } else {
            try {
                JSONObject root = new JSONObject(response);
                String successStatus = root.getString("status");
                if ("success".equals(successStatus)) {
                    obj = successStatus;
                    cacheable = true;
                } else {
                    cacheable = false;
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
