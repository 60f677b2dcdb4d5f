/*
 * Appends "success" when the network text is a decimal integer greater than zero, and "fail"
 * otherwise; cached text always gives "fail".
 */
package unnamed;

final class PositiveCountSimpleCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;

  PositiveCountSimpleCallback(RemoteApiService outer, StringBuffer buffer) {
    this.client = outer;
    this.buffer = buffer;
  }

  @Override
  public final Object parseNetwork(String text) {
    // For example, "5" appends "success", while "0" and "-1" append "fail".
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
