/*
 * Appends network text to a shared StringBuffer, while cached text passes through untouched.
 */
package unnamed;

import android.app.Activity;

final class ActivityTextCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;

  ActivityTextCallback(RemoteApiService outer, Activity activity, StringBuffer buffer) {
    super(activity);
    this.client = outer;
    this.buffer = buffer;
  }

  @Override
  public final Object parseNetwork(String text) {
    // Returns the buffer itself, because StringBuffer.append returns its receiver rather than the
    // text.
    return this.buffer.append(text);
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
