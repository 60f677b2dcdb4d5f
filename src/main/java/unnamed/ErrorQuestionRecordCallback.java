/*
 * Parses network text as a single ErrorQuestionEnhancementRecord for the callback passed to the
 * superclass; cached text is returned unchanged.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;

final class ErrorQuestionRecordCallback extends CachedRequest {
  final RemoteApiService client;

  ErrorQuestionRecordCallback(RemoteApiService outer, RequestCallback callback) {
    super(callback);
    this.client = outer;
  }

  @Override
  public final Object parseNetwork(String text) {
    ErrorQuestionEnhancementRecord _res =
        JsonConverter.fromJson(ErrorQuestionEnhancementRecord.class, text);
    // A failed parse yields null here, not the raw text.
    return _res == null ? null : _res;
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
