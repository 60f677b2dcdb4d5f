/*
 * Reads status and wrong_id from a JSON network reply and appends "success" or "fail" to the
 * caller's StringBuffer. Both keys must be present: a missing one throws and counts as "fail", as
 * do replies accepted by OptionChecker.startsWithDash and all cached replies. On success the
 * return value is wrong_id itself rather than the raw reply.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class WrongIdCallback extends CachedRequest {

    /**************************************************************************
     * Members (Fields)
     */

    final RemoteApiService outer;

    final StringBuffer buffer;

    /**************************************************************************
     * Ctors
     */

    WrongIdCallback(RemoteApiService outer, RequestCallback callback, StringBuffer buffer) {
        super(callback);

        this.outer = outer;
        this.buffer = buffer;
    }

    /**************************************************************************
     * Implements, overrides
     */

    @Override
    public final Object parseNetwork(String result) {
        Object ret = result;
        if (OptionChecker.startsWithDash(result)) {
            buffer.append("fail");
        } else {
            try {
                JSONObject responseJson = new JSONObject(result);
                String status = responseJson.getString("status");
                long wrongId = responseJson.getLong("wrong_id");
                // Only the exact status "fail" fails and returns "fail"; any other status succeeds
                // and returns wrong_id boxed as a Long, e.g. status "ok" with wrong_id 42 returns
                // 42.
                if ("fail".equals(status)) {
                    buffer.append("fail");
                    ret = status;
                } else {
                    buffer.append("success");
                    ret = wrongId;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                buffer.append("fail");
            }
        }

        return ret;
    }

    @Override
    public final Object parseCache(String result) {
        buffer.append("fail");
        return result;
    }
}
