/*
 * Appends the value of a JSON reply's status field to the caller's StringBuffer and returns the
 * whole buffer contents; cached replies pass through without touching the buffer.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class StatusAppendCallback extends CachedRequest {

    /**************************************************************************
     * Members (Fields)
     */

    final RemoteApiService outer;

    final StringBuffer buffer;

    /**************************************************************************
     * Ctors
     */

    StatusAppendCallback(RemoteApiService outer, StringBuffer buffer) {
        super();

        this.outer = outer;
        this.buffer = buffer;
    }

    /**************************************************************************
     * Implements, overrides
     */

    @Override
    public final Object parseNetwork(String result) {
        try {
            JSONObject o = new JSONObject(result);
            // get accepts a value of any JSON type and append writes its string form; text already
            // in the buffer stays in front, so a buffer holding "a" and status "ok" yields "aok".
            buffer.append(o.get("status"));
            result = buffer.toString();
        } catch (JSONException e) {
            // Invalid JSON or a missing status is only logged, and the raw reply is returned with
            // the buffer unchanged.
            AppLog.logException(getClass(), "", e);
        }

        return result;
    }

    @Override
    public final Object parseCache(String result) {
        return result;
    }
}
