/*
 * Returns both network and cached text unchanged and touches no shared state.
 */
package unnamed;

final class NoOpCallback extends CachedRequest {
  final RemoteApiService client;

  NoOpCallback(RemoteApiService outer) {
    this.client = outer;
  }

  @Override
  public final Object parseNetwork(String text) {
    return text;
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
