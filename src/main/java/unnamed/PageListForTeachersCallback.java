/*
 * Parses network text as a PageListForTeachers of Teacher elements and merges it into the caller's
 * object; cached text passes through.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.PageListForTeachers;
import com.daltevan.android.threeminuteclassroom.model.Teacher;

final class PageListForTeachersCallback extends CachedRequest {
  final RemoteApiService client;
  final PageListForTeachers teachers;

  PageListForTeachersCallback(RemoteApiService outer, PageListForTeachers teachers) {
    this.client = outer;
    this.teachers = teachers;
  }

  @Override
  public final Object parseNetwork(String text) {
    PageListForTeachers pageList =
        JsonConverter.fromJsonWithElement(PageListForTeachers.class,
            Teacher.class,
            text);

    if (pageList != null) {
      // Both the general list and myTeachers are appended to, so repeated loads accumulate, while
      // the total takes the latest value.
      this.teachers.getList().addAll(pageList.getList());
      this.teachers.getMyTeachers().addAll(pageList.getMyTeachers());
      this.teachers.setTotal(pageList.getTotal());

      return pageList;
    } else {
      // A failed parse leaves the caller's object untouched.
      return text;
    }
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
