/*
 * Parses network text as an array of School and appends it to the caller's list; cached text
 * passes through.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.School;

import java.util.List;

final class SchoolListCallback extends CachedRequest {
  final RemoteApiService client;
  final List schools;

  SchoolListCallback(RemoteApiService outer, List schools) {
    this.client = outer;
    this.schools = schools;
  }

  @Override
  public final Object parseNetwork(String text) {
    List allSchool = JsonConverter.fromJsonArray(School.class, text);
    if (allSchool != null) {
      this.schools.addAll(allSchool);
    }

    // The parse result is returned even when it is null, instead of the raw text.
    return allSchool;
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
