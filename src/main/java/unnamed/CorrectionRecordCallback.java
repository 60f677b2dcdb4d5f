/*
 * Parses network text as a Response of CorrectionRecord items, stamps each record with the current
 * user's id, and copies the list and total into the caller's Response. The buffer receives "true"
 * on success, and "false" on a failed parse or on cached text.
 */
package unnamed;

import com.daltevan.android.common.model.Response;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.CorrectionRecord;

import java.util.List;

final class CorrectionRecordCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;
  final Response response;

  CorrectionRecordCallback(RemoteApiService outer, StringBuffer buffer, Response response) {
    this.client = outer;
    this.buffer = buffer;
    this.response = response;
  }

  @Override
  public final Object parseNetwork(String text) {
    Response _res = JsonConverter.fromJsonWithElement(Response.class, CorrectionRecord.class, text);
    if (_res == null) {
      this.buffer.append(false);
      return text;
    }

    // The id is read from the application singleton when the response is parsed, so records belong
    // to whoever is logged in at that moment.
    long u_id = ThreeMinuteClassroomApplication.getInstance().getUserId();
    List<CorrectionRecord> datas = (List<CorrectionRecord>) _res.getList();
    for (CorrectionRecord cr : datas) {
      cr.setUserId(u_id);
    }
    // The caller's list is replaced, not appended to.
    this.response.setList(datas);
    this.response.setTotal(_res.getTotal());
    this.buffer.append(true);
    return _res;
  }

  @Override
  public final Object parseCache(String text) {
    this.buffer.append(false);
    return text;
  }
}
