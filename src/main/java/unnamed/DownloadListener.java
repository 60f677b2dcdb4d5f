/*
 * Forwards download failure and progress to the starting activity's handler as messages 100 and
 * 101.
 */
package unnamed;

import android.os.Message;

/**
 * APK下载监听
 */
final class DownloadListener implements DownloadProgressListener {

    final DownloadStartRunnable task;

    DownloadListener(DownloadStartRunnable task) {
        this.task = task;
    }

    @Override
    public void onFailure() {
        task.activity.handler.sendEmptyMessage(100);
    }

    @Override
    public void onProgress(int percent) {
        // Removing queued 101 messages first leaves only the newest percent in the queue, carried
        // in arg1.
        task.activity.handler.removeMessages(101);
        Message.obtain(task.activity.handler, 101, percent, 0).sendToTarget();
    }
}
