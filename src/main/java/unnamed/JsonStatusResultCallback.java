/*
 * Appends "success" or "fail" to the buffer according to the "status" field of a JSON network
 * response. Cached text, and text for which OptionChecker.startsWithDash is true, give "fail".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonStatusResultCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;

  JsonStatusResultCallback(RemoteApiService outer, StringBuffer buffer) {
    this.client = outer;
    this.buffer = buffer;
  }

  @Override
  public final Object parseNetwork(String text) {
    if (OptionChecker.startsWithDash(text)) {
      this.buffer.append("fail");
    } else {
      try {
        JSONObject response = new JSONObject(text);
        String status = response.getString("status");
        if ("success".equals(status)) {
          this.buffer.append("success");
        } else {
          this.buffer.append("fail");
        }

        // Any parsed status is returned, whether or not it is "success"; for example,
        // {"status":"error"} returns "error".
        return status;
      } catch (JSONException e) {
        // getString throws JSONException for a missing status as well as for malformed JSON, and
        // both cases return the text.
        e.printStackTrace();
        this.buffer.append("fail");
      }
    }

    return text;
  }

  @Override
  public final Object parseCache(String text) {
    this.buffer.append("fail");
    return text;
  }
}
