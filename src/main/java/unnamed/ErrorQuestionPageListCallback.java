/*
 * Parses network text as a paged list of ErrorQuestionEnhancementRecord, appends its items to the
 * caller's PageList and takes over its total and page index. The buffer receives the words
 * "success" or "fail" rather than booleans, and cached text always gives "fail".
 */
package unnamed;

import com.daltevan.android.common.model.PageList;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;

final class ErrorQuestionPageListCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;
  final PageList pageList;

  ErrorQuestionPageListCallback(RemoteApiService outer, StringBuffer buffer, PageList pageList) {
    this.client = outer;
    this.buffer = buffer;
    this.pageList = pageList;
  }

  @Override
  public final Object parseNetwork(String text) {
    PageList _res =
        JsonConverter
            .fromJsonPageList(ErrorQuestionEnhancementRecord.class, text);

    if (_res == null) {
      this.buffer.append("fail");
      return text;
    } else {
      // "success" is appended before the merge, so it is already present while the list is still
      // being filled.
      this.buffer.append("success");
      this.pageList.getList().addAll(_res.getList());
      this.pageList.setTotal(_res.getTotal());
      this.pageList.setPageIndex(_res.getPageIndex());

      return _res;
    }
  }

  @Override
  public final Object parseCache(String text) {
    this.buffer.append("fail");
    return text;
  }
}
