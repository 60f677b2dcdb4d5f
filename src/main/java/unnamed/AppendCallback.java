/*
 * Appends both network and cached text to the caller's buffer and returns the text unchanged, so
 * the buffer collects every response in arrival order.
 */
package unnamed;

final class AppendCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;

  AppendCallback(RemoteApiService outer, StringBuffer buffer) {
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
    this.buffer.append(text);
    return text;
  }
}
