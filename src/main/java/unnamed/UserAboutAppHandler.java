/*
 * Runs on the about screen's UI thread and dispatches by message code. Code 2 starts
 * UserAboutAppCheckThread, which posts 102 back here when no newer version is found. Code 102
 * shows the no-new-version toast, and 103 shows the version label with msg.obj appended to its
 * prefix. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.UserAboutAppAcitvity;

public final class UserAboutAppHandler extends Handler {
	final UserAboutAppAcitvity owner;
	public UserAboutAppHandler(final UserAboutAppAcitvity acitvity) {
		this.owner = acitvity;
	}

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 103:
                UserAboutAppAcitvity.getVersionNameText(owner).setVisibility(View.VISIBLE);
                UserAboutAppAcitvity.getVersionNameText(owner).setText(
                        owner.getString(R.string.version_number_text) + msg.obj);
                break;
            case 102:
                ToastUtils.show(owner, R.string.download_apk_nonew_verson_text, Toast.LENGTH_SHORT);
                break;
            case 2:
                // 现在开线程去取新版本信息
                new UserAboutAppCheckThread(this).start();
                break;
        }
    }
}
