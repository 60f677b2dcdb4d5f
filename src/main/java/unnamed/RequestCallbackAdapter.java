package unnamed;

import android.os.Message;

import com.daltevan.android.common.activity.CheckLoginActivity;

/**
 * Forwards download events to the activity handler: 100 on failure, 101 with the percent in arg1.
 * arg2 is 1 when useUserCenterName is set.
 */
final class RequestCallbackAdapter implements DownloadProgressListener {
    final DownloadTask parent;

    RequestCallbackAdapter(DownloadTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onFailure() {
        Message.obtain(CheckLoginActivity.getHandler(this.parent.activity), 100, 0, this.parent.useUserCenterName ? 1 : 0).sendToTarget();
    }

    @Override
    public final void onProgress(int progress) {
        // Removing queued 101 messages first leaves only the newest progress pending.
        CheckLoginActivity.getHandler(this.parent.activity).removeMessages(101);
        Message.obtain(CheckLoginActivity.getHandler(this.parent.activity), 101, progress, this.parent.useUserCenterName ? 1 : 0).sendToTarget();
    }
}
