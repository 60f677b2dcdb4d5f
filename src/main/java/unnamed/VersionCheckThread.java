/*
 * Background thread that asks TrackApi for an upgrade matching this app's English name and version
 * code. Any Version found is posted to the activity's handler as message 1, and a null result
 * posts nothing.
 */
package unnamed;

import android.os.Message;

import com.daltevan.android.common.model.Version;
import com.daltevan.android.threeminuteclassroom.R;

final class VersionCheckThread extends Thread {

    final AppUpgradeHandler handler;

    VersionCheckThread(AppUpgradeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Version version = TrackApi.getUpgrade(handler.activity.getString(R.string.app_english_name), handler.activity.getVersionCode());
        if (version != null) {
            Message.obtain(handler.activity.handler, 1, version).sendToTarget();
        }
    }
}
