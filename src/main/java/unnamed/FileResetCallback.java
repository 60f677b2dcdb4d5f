/*
 * On a network response, clears the buffer, deletes the file at path if it exists, then stores the
 * text; cached text changes nothing.
 */
package unnamed;

import java.io.File;

final class FileResetCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;
  final String path;

  FileResetCallback(RemoteApiService outer, StringBuffer buffer, String path) {
    this.client = outer;
    this.buffer = buffer;
    this.path = path;
  }

  @Override
  public final Object parseNetwork(String text) {
    // Clearing first means the buffer holds only this response, not earlier ones.
    this.buffer.delete(0, this.buffer.length());
    File file = new File(this.path);
    if (file.exists()) {
      file.delete();
    }

    this.buffer.append(text);
    return text;
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
