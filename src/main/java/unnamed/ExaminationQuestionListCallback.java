/*
 * Parses network text as an array of ExaminationQuestion for the callback passed to the
 * superclass.
 */
package unnamed;

import com.daltevan.android.common.model.ExaminationQuestion;

import java.util.List;

final class ExaminationQuestionListCallback extends CachedRequest {
  final RemoteApiService client;

  ExaminationQuestionListCallback(RemoteApiService outer, RequestCallback callback) {
    super(callback);
    this.client = outer;
  }

  @Override
  public final Object parseNetwork(String text) {
    List<ExaminationQuestion> datas = JsonConverter.fromJsonArray(ExaminationQuestion.class, text);
    // An empty list counts as failure just as null does, and either one returns the raw text.
    return datas != null && !datas.isEmpty() ? datas : text;
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
