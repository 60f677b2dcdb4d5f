/*
 * Records the raw network text in the buffer. When that text is exactly "+1000", it also stores
 * the constructor's account and password length on the user and saves it through the client's
 * manager. Cached text is returned without touching the user or the buffer.
 */
package unnamed;

import android.app.Activity;

import com.daltevan.android.common.model.User;

final class UserLoginCallback extends CachedRequest {
  final RemoteApiService client;
  final User user;
  final String account;
  final int passwordLength;
  final StringBuffer buffer;

  UserLoginCallback(RemoteApiService outer, Activity activity, User user, String account, int passwordLength, StringBuffer buffer) {
    super(activity);
    this.client = outer;
    this.user = user;
    this.account = account;
    this.passwordLength = passwordLength;
    this.buffer = buffer;
  }

  @Override
  public final Object parseNetwork(String text) {
    if ("+1000".equals(text)) {
      this.user.setPassword(this.account);
      this.user.setPasswordLength(this.passwordLength);

      this.client.manager.updateUser(this.user);
    }

    // The buffer receives the text on every network response, whether or not it matched.
    this.buffer.append(text);
    return text;
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
