/*
 * Updates the stored user through the client's manager whenever OptionChecker.startsWithDash is
 * false for the network text. The text itself is always returned unchanged, and cached text never
 * triggers a save.
 */
package unnamed;

import com.daltevan.android.common.model.User;

final class UserSaveCallback extends CachedRequest {
  final RemoteApiService client;
  final User user;

  UserSaveCallback(RemoteApiService outer, RequestCallback callback, User user) {
    super(callback);
    this.client = outer;
    this.user = user;
  }

  @Override
  public final Object parseNetwork(String text) {
    if (!OptionChecker.startsWithDash(text)) {
      this.client.manager.updateUser(this.user);
    }

    return text;
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
