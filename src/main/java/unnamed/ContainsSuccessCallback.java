/*
 * Reduces network text to "success" when it contains "success" or "repeat-post" anywhere, and to
 * "fail" otherwise; cached text always gives "fail".
 */
package unnamed;

final class ContainsSuccessCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;

  ContainsSuccessCallback(RemoteApiService outer, StringBuffer buffer) {
    this.client = outer;
    this.buffer = buffer;
  }

  @Override
  public final Object parseNetwork(String text) {
    // Matching is by case-sensitive substring, so "SUCCESS" yields "fail".
    if (text.contains("success") || text.contains("repeat-post")) {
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
