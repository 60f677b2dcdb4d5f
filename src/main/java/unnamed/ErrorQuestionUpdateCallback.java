/*
 * Parses network text as an ErrorQuestionEnhancementRecord. Unless fullUpdate is set, it carries
 * fields over from the local source record before returning the result. A failed parse returns the
 * raw text.
 */
package unnamed;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;

final class ErrorQuestionUpdateCallback extends CachedRequest {
  final RemoteApiService client;
  /**
   * When true, the server record is returned as parsed, with nothing copied from source.
   */
  final boolean fullUpdate;
  final ErrorQuestionEnhancementRecord source;

  ErrorQuestionUpdateCallback(RemoteApiService outer, RequestCallback callback, boolean fullUpdate,
      ErrorQuestionEnhancementRecord source) {
    super(callback);
    this.client = outer;
    this.fullUpdate = fullUpdate;
    this.source = source;
  }

  @Override
  public final Object parseNetwork(String text) {
    ErrorQuestionEnhancementRecord _res =
        JsonConverter.fromJson(ErrorQuestionEnhancementRecord.class, text);
    // keep the locally known fields on the returned record
    if (_res != null && !this.fullUpdate) {
      _res.setErrorRecordId(this.source.getErrorRecordId());
      _res.setCreaterName(this.source.getCreaterName());
      ExaminationQuestion _res1 = _res.getErrorExaminationQuestion();
      ExaminationQuestion source_res = this.source.getErrorExaminationQuestion();
      // The user's answer is kept only when both records carry an examination question; otherwise
      // the parsed question stays as it is.
      if (_res1 != null && source_res != null) {
        _res1.setUserAnswer(source_res.getUserAnswer());
        _res.setErrorExaminationQuestion(_res1);
      }
    }

    return _res != null ? _res : text;
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
