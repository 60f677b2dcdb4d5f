/*
 * Pulls the identifying_code field out of a JSON network reply and falls back to the raw reply
 * when it isn't valid JSON; cached replies pass through as they are.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class IdentifyingCodeCallback extends CachedRequest {

    final RemoteApiService outer;

    IdentifyingCodeCallback(RemoteApiService outer, RequestCallback callback) {
        super(callback);

        this.outer = outer;
    }

    @Override
    public final Object parseNetwork(String response) {
        return parseIdentifyingCode(response);
    }

    @Override
    public final Object parseCache(String result) {
        return result;
    }

    private static String parseIdentifyingCode(String response) {
        String result = response;

        try {
            JSONObject obj = new JSONObject(response);
            // optString does not throw for an absent key, so valid JSON without the field yields
            // an empty string rather than the raw reply.
            result = obj.optString("identifying_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
