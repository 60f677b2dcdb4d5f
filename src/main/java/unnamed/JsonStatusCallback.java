/*
 * Reads the "status" field of a JSON network response and appends "success" or "fail" to the
 * buffer. Text for which OptionChecker.startsWithDash is true gives "fail", and so do malformed
 * JSON, a missing status and any other status value.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonStatusCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;

  JsonStatusCallback(RemoteApiService outer, StringBuffer buffer) {
    this.client = outer;
    this.buffer = buffer;
  }

  @Override
  public final Object parseNetwork(String text) {
    if (OptionChecker.startsWithDash(text)) {
      this.buffer.append("fail");
    } else {
      try {
        JSONObject res = new JSONObject(text);
        String status = res.getString("status");
        if ("success".equals(status)) {
          this.buffer.append("success");
          // Only this path returns the status; every failure returns the raw text.
          return status;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      this.buffer.append("fail");
    }

    return text;
  }

  @Override
  public final Object parseCache(String text) {
    this.buffer.append("fail");
    return text;
  }
}
