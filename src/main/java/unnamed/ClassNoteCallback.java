/*
 * Parses network text as a paged list of ClassNote and merges it into the caller's PageList,
 * writing "true" or "false" into the buffer as the outcome flag. Cached text always yields
 * "false".
 */
package unnamed;

import com.daltevan.android.common.model.PageList;
import com.daltevan.android.threeminuteclassroom.model.ClassNote;

final class ClassNoteCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;
  final PageList pageList;

  ClassNoteCallback(RemoteApiService outer, StringBuffer buffer, PageList pageList) {
    this.client = outer;
    this.buffer = buffer;
    this.pageList = pageList;
  }

  @Override
  public final Object parseNetwork(String text) {
    PageList list = JsonConverter.fromJsonPageList(ClassNote.class, text);
    // On a failed parse the method returns null, not the text, and leaves the caller's page list
    // unchanged.
    if (list == null) {
      this.buffer.append(false);
      return null;
    } else {
      // Items are appended, so repeated page loads accumulate, while the total is overwritten with
      // the latest value.
      this.pageList.getList().addAll(list.getList());
      this.pageList.setTotal(list.getTotal());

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
