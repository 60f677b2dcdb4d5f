/*
 * Dismisses the owner's dialog, marks the package installed, unregisters the receiver and wakes
 * one thread waiting on the shared lock.
 */
package unnamed;

final class DismissReceiverTask implements Runnable {
  final PackageAddedReceiver receiver;

  DismissReceiverTask(PackageAddedReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    this.receiver.owner.dialog.dismiss();
    this.receiver.owner.packageInstalled = true;
    this.receiver.owner.context.unregisterReceiver(this.receiver.owner.packageReceiver);
    // notify throws unless this monitor is held.
    synchronized (AnswerHistoriesController.lock) {
      AnswerHistoriesController.lock.notify();
    }
  }
}
