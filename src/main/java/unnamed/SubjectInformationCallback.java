/*
 * Parses network text as a Response of SubjectInformation, stamps every item with the current user
 * id, and copies the list and total into the caller's Response. A failed parse leaves the caller's
 * Response unchanged and returns the raw text.
 */
package unnamed;

import com.daltevan.android.common.model.Response;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.SubjectInformation;

import java.util.List;

final class SubjectInformationCallback extends CachedRequest {
  final RemoteApiService client;
  final Response response;

  SubjectInformationCallback(RemoteApiService outer, Response response) {
    this.client = outer;
    this.response = response;
  }

  @Override
  public final Object parseNetwork(String text) {
    Response _res = JsonConverter.fromJsonWithElement(Response.class, SubjectInformation.class, text);
    if (_res == null)
      return text;
    else {
      // The unchecked cast relies on the element type passed to fromJsonWithElement.
      List<SubjectInformation> datas = (List<SubjectInformation>) _res.getList();
      long userId = ThreeMinuteClassroomApplication.getInstance().getUserId();
      for (SubjectInformation s : datas) {
        s.setUserId(userId);
      }

      // The caller's list is replaced, not extended.
      this.response.setList(datas);
      this.response.setTotal(_res.getTotal());

      return _res;
    }
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
