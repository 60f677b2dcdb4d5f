/*
 * Parses network text as an array of TeacherCorrectionStatistical, appends it to the caller's list
 * and writes "true" or "false" to the buffer; cached text always writes "false".
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.TeacherCorrectionStatistical;

import java.util.List;

final class TeacherStatisticalCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;
  final List statistics;

  TeacherStatisticalCallback(RemoteApiService outer, StringBuffer buffer, List statistics) {
    this.client = outer;
    this.buffer = buffer;
    this.statistics = statistics;
  }

  @Override
  public final Object parseNetwork(String text) {
    List res = JsonConverter.fromJsonArray(TeacherCorrectionStatistical.class, text);
    // A failed parse returns the raw text and leaves the list unchanged.
    if (res == null) {
      this.buffer.append(false);
      return text;
    }

    this.statistics.addAll(res);
    this.buffer.append(true);
    return res;
  }

  @Override
  public final Object parseCache(String text) {
    this.buffer.append(false);
    return text;
  }
}
