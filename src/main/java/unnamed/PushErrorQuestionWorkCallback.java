/*
 * Parses network text as a PushErrorQuestionWork for the callback passed to the superclass, and
 * returns the raw text when parsing fails; cached text is returned unchanged.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.PushErrorQuestionWork;

final class PushErrorQuestionWorkCallback extends CachedRequest {
  final RemoteApiService client;

  PushErrorQuestionWorkCallback(RemoteApiService outer, RequestCallback callback) {
    super(callback);
    this.client = outer;
  }

  @Override
  public final Object parseNetwork(String text) {
    PushErrorQuestionWork _res = JsonConverter.fromJson(PushErrorQuestionWork.class, text);
    return _res == null ? text : _res;
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
