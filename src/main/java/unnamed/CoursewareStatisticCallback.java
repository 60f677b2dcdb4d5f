/*
 * Parses network text as a JSON array of CoursewareStatistic and appends the items to the caller's
 * list, writing "true" or "false" to the buffer as the result flag.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.CoursewareStatistic;

import java.util.List;

final class CoursewareStatisticCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;
  final List statistics;

  CoursewareStatisticCallback(RemoteApiService outer, StringBuffer buffer, List statistics) {
    this.client = outer;
    this.buffer = buffer;
    this.statistics = statistics;
  }

  @Override
  public final Object parseNetwork(String text) {
    List stuList = JsonConverter.fromJsonArray(CoursewareStatistic.class, text);
    // On a failed parse the method returns null rather than the text, and the list is untouched.
    if (stuList == null) {
      this.buffer.append(false);
      return null;
    } else {
      this.statistics.addAll(stuList);

      this.buffer.append(true);
      return stuList;
    }
  }

  @Override
  public final Object parseCache(String text) {
    this.buffer.append(false);
    return text;
  }
}
