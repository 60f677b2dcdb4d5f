/*
 * Checks for an app update in the background. It asks TrackApi for an upgrade matching the app's
 * English name and current version code. A non-null result is sent as message 1 to
 * CheckLoginActivity's handler, and a null result sends nothing.
 */
package unnamed;

import android.os.Message;

import com.daltevan.android.common.activity.CheckLoginActivity;
import com.daltevan.android.common.model.Version;

final class DownloadThread extends Thread {
    final UpdateMessageHandler owner;

    DownloadThread(UpdateMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Version version = TrackApi.getUpgrade(this.owner.activity.getString(StringRes.app_english_name), this.owner.activity.getVersionCode());
        if (version != null) {
            Message.obtain(CheckLoginActivity.getHandler(this.owner.activity), 1, version).sendToTarget();
        }
    }
}
