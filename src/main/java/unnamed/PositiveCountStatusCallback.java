/*
 * Appends "success" when the network text parses to a positive integer and "fail" otherwise;
 * cached text always appends "fail".
 */
package unnamed;

final class PositiveCountStatusCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;

  PositiveCountStatusCallback(RemoteApiService outer, StringBuffer buffer) {
    this.client = outer;
    this.buffer = buffer;
  }

  @Override
  public final Object parseNetwork(String text) {
    // Leading or trailing spaces make Integer.valueOf throw NumberFormatException, so nothing is
    // appended.
    if (Integer.valueOf(text).intValue() > 0) {
      this.buffer.append("success");
    } else {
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
