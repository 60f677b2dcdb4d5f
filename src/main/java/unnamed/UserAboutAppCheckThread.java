package unnamed;

import android.os.Message;

import com.daltevan.android.common.model.Version;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.ui.user.UserAboutAppAcitvity;

/**
 * Looks up upgrade info for this app name and its current version code.
 */
final class UserAboutAppCheckThread extends Thread {
	final UserAboutAppHandler owner;
	UserAboutAppCheckThread(final UserAboutAppHandler handler) {
		this.owner = handler;
	}

	@Override
	public final void run() {
        // 拿最新版本信息
        Version ve = TrackApi.getUpgrade(owner.owner.getString(R.string.app_english_name), owner.owner.getVersionCode());
        if (ve != null) {
            // A found version is posted as what 1 on the base screen's handler (AppUpgradeHandler),
            // which offers the download; this handler does not handle it.
            Message.obtain(((CheckUserLoginStatusAct) owner.owner).handler,
                    1,
                    ve).sendToTarget();
        } else {
            // A null result is reported as 102, which shows the no-new-version toast.
            UserAboutAppAcitvity.getHandler(owner.owner).sendEmptyMessage(
                    102);
        }
    }
}
