/*
 * Reports a network reply as "success" or "fail" by appending to a shared StringBuffer, with the
 * same rules as SendStatusCallback. Only JSON whose send_status is exactly "success" succeeds, and
 * the return value is then "success" instead of the raw reply. Replies accepted by
 * OptionChecker.startsWithDash, invalid JSON, a missing or different send_status, and every cached
 * reply append "fail".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class SendStatusCheckCallback extends CachedRequest {

    /**************************************************************************
     * Members (Fields)
     */

    final RemoteApiService outer;

    final StringBuffer buffer;

    /**************************************************************************
     * Ctors
     */

    SendStatusCheckCallback(RemoteApiService outer, StringBuffer buffer) {
        super();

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
                // An absent send_status throws and ends in the catch, which appends "fail".
                String status = responseJson.getString("send_status");
                if ("success".equals(status)) {
                    buffer.append("success");
                    ret = status;
                } else {
                    buffer.append("fail");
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
