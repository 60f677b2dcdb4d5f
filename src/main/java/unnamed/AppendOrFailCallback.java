/*
 * Appends network text to the caller's buffer but records the marker "failed" for cached text, so
 * the caller can tell the two outcomes apart by what the buffer holds.
 */
package unnamed;

import android.app.Activity;

final class AppendOrFailCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;

  AppendOrFailCallback(RemoteApiService outer, Activity activity, StringBuffer buffer) {
    super(activity);
    this.client = outer;
    this.buffer = buffer;
  }

  @Override
  public final Object parseNetwork(String text) {
    this.buffer.append(text);
    return text;
  }

  @Override
  public final Object parseCache(String text) {
    this.buffer.append("failed");
    return text;
  }
}
