/*
 * Parses network text as the newly registered User and fills in local fields. It then saves the
 * user through the client's manager and installs it as the application's current user. A failed
 * parse returns the raw text and changes nothing.
 */
package unnamed;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.RegisterInfo;

final class UserRegisterCallback extends CachedRequest {
  final RemoteApiService client;
  final String account;
  final RegisterInfo info;

  UserRegisterCallback(RemoteApiService outer, RequestCallback callback, String account, RegisterInfo info) {
    super(callback);
    this.client = outer;
    this.account = account;
    this.info = info;
  }

  @Override
  public final Object parseNetwork(String text) {
    User _res = JsonConverter.fromJson(User.class, text);
    if (_res == null)
      return text;
    else {
      // The user type is fixed at 2, and the stored password length comes from the password in
      // info.
      _res.setUserType(2);
      _res.setPassword(this.account);
      _res.setPasswordLength(this.info.getPassword().length());
      _res.setUsername(this.info.getUsername());
      // The user is saved before it is made current.
      this.client.manager.saveUser(_res);
      ThreeMinuteClassroomApplication.getInstance().setUser(_res);
      return _res;
    }
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
