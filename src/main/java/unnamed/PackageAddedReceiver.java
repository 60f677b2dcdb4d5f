/*
 * Watches for a package-added broadcast while the owner's dialog exists, and hands the cleanup to
 * DismissReceiverTask on the owner's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageAddedReceiver extends BroadcastReceiver {
  final AnswerHistoriesController owner;

  PackageAddedReceiver(AnswerHistoriesController outer) {
    this.owner = outer;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // The action is compared ignoring case, and a null action would throw here.
    if (action.equalsIgnoreCase("android.intent.action.PACKAGE_ADDED")
        && this.owner.dialog != null) {
      this.owner.handler.post(new DismissReceiverTask(this));
    }
  }
}
