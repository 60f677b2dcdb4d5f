/*
 * Pulls the integer "dragon_money_value" out of a JSON network reply and appends it to the shared
 * StringBuffer; cached replies are returned as they are and add nothing to the buffer.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class DragonMoneyCallback extends CachedRequest {

    final RemoteApiService repository;
    final StringBuffer resultLog;

    DragonMoneyCallback(RemoteApiService repository, StringBuffer resultLog) {
        this.repository = repository;
        this.resultLog = resultLog;
    }

    @Override
    public Object parseNetwork(String response) {
        // On success the method returns null after appending the count; if the reply is not JSON
        // or lacks the key, the exception is logged and the raw reply is returned instead.
        Object result = response;
        try {
            JSONObject jso = new JSONObject(response);
            int count = jso.getInt("dragon_money_value");
            resultLog.append(count);
            result = null;
        } catch (JSONException e) {
            AppLog.logException(this.getClass(), "", e);
        }
        return result;
    }

    @Override
    public Object parseCache(String cachedResponse) {
        return cachedResponse;
    }

}
