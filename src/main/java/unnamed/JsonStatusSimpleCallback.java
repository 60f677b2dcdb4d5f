/*
 * Maps a JSON network response to "success" or "fail" in the buffer by its "status" field. It
 * returns that status when one is present and the raw text otherwise; cached text always appends
 * "fail".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonStatusSimpleCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;

  JsonStatusSimpleCallback(RemoteApiService outer, StringBuffer buffer) {
    this.client = outer;
    this.buffer = buffer;
  }

  @Override
  public final Object parseNetwork(String text) {
    // Text for which OptionChecker.startsWithDash is true is not parsed at all.
    if (OptionChecker.startsWithDash(text)) {
      this.buffer.append("fail");
    } else {
      try {
        JSONObject response = new JSONObject(text);
        String status = response.getString("status");
        if ("success".equals(status)) {
          this.buffer.append("success");
          return status;
        } else {
          this.buffer.append("fail");
          return status;
        }
      } catch (JSONException e) {
        // Malformed JSON or a missing status field lands here.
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
