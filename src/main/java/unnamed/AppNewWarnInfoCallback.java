/*
 * Parses network text as one AppNewWarnInfo and adds it to the caller's list; cached text is
 * returned as is.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.AppNewWarnInfo;

import java.util.List;

final class AppNewWarnInfoCallback extends CachedRequest {
  final RemoteApiService client;
  final List list;

  AppNewWarnInfoCallback(RemoteApiService outer, List list) {
    this.client = outer;
    this.list = list;
  }

  @Override
  public final Object parseNetwork(String text) {
    AppNewWarnInfo appNewWarnInfo = JsonConverter.fromJson(AppNewWarnInfo.class, text);
    // A failed parse leaves the list untouched and returns the raw text instead of an object.
    if (appNewWarnInfo != null) {
      this.list.add(appNewWarnInfo);
      return appNewWarnInfo;
    }

    return text;
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
