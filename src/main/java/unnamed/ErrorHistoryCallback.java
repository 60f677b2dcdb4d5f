/*
 * Parses network text as an array of ErrorHistory and appends it to the caller's list; cached text
 * passes through.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;

import java.util.List;

final class ErrorHistoryCallback extends CachedRequest {
  final RemoteApiService client;
  final List history;

  ErrorHistoryCallback(RemoteApiService outer, List history) {
    this.client = outer;
    this.history = history;
  }

  @Override
  public final Object parseNetwork(String text) {
    List errorHistories = JsonConverter.fromJsonArray(ErrorHistory.class, text);
    // When parsing fails, the list is left alone and the raw text is returned.
    if(errorHistories != null){
      this.history.addAll(errorHistories);
      return errorHistories;
    }else
      return text;
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
