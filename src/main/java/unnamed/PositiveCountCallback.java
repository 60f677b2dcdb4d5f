/*
 * Appends "success" when the network text parses as an integer above zero, and "fail" otherwise;
 * cached text always gives "fail".
 */
package unnamed;

final class PositiveCountCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;

  PositiveCountCallback(RemoteApiService outer, StringBuffer buffer) {
    this.client = outer;
    this.buffer = buffer;
  }

  @Override
  public final Object parseNetwork(String text) {
    // Text such as "abc" throws NumberFormatException, so nothing is appended.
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
