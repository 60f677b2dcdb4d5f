/*
 * Parses network text as Homework into slot 0 of an array the caller owns, which serves as an
 * out-parameter; the array needs at least one element.
 */
package unnamed;

import android.app.Activity;

import com.daltevan.android.threeminuteclassroom.model.Homework;

final class HomeworkCallback extends CachedRequest {
  final RemoteApiService client;
  final Homework[] holder;

  HomeworkCallback(RemoteApiService outer, Activity activity, Homework[] holder) {
    super(activity);
    this.client = outer;
    this.holder = holder;
  }

  @Override
  public final Object parseNetwork(String text) {
    // A failed parse stores null in the slot and returns null.
    this.holder[0] = JsonConverter.fromJson(Homework.class, text);
    return this.holder[0];
  }

  @Override
  public final Object parseCache(String text) {
    return text;
  }
}
