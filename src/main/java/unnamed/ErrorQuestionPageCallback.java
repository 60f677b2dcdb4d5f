/*
 * Parses network text as a paged list of ErrorQuestionEnhancementRecord and merges it into the
 * caller's PageList, appending "true" or "false" to the buffer as the outcome. Cached text always
 * appends "false".
 */
package unnamed;

import com.daltevan.android.common.model.PageList;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;

final class ErrorQuestionPageCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;
  final PageList pageList;

  ErrorQuestionPageCallback(RemoteApiService outer, StringBuffer buffer, PageList pageList) {
    this.client = outer;
    this.buffer = buffer;
    this.pageList = pageList;
  }

  @Override
  public final Object parseNetwork(String text) {
    PageList list =
        JsonConverter
            .fromJsonPageList(ErrorQuestionEnhancementRecord.class, text);

    if (list == null) {
      this.buffer.append(false);
      return text;
    } else {
      // Items accumulate across calls, while the total and page count are overwritten with the
      // latest response's values.
      this.pageList.getList().addAll(list.getList());
      this.pageList.setTotal(list.getTotal());
      this.pageList.setPageCount(list.getPageCount());

      this.buffer.append(true);
      return list;
    }
  }

  @Override
  public final Object parseCache(String text) {
    this.buffer.append(false);
    return text;
  }
}
