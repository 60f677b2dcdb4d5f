package unnamed;

import com.daltevan.android.common.activity.CheckLoginActivity;
import com.daltevan.android.common.http.HttpUtil;

/**
 * Prepares the APK target file, then streams the URL into it. Results arrive through
 * RequestCallbackAdapter.
 */
public final class DownloadTask implements Runnable {
    final CheckLoginActivity activity;
    final boolean useUserCenterName;
    final String url;

    public DownloadTask(CheckLoginActivity activity, boolean useUserCenterName, String url) {
        this.activity = activity;
        this.useUserCenterName = useUserCenterName;
        this.url = url;
    }

    @Override
    public final void run() {
        // The file must be prepared before getApkFile is read, since downloadFile writes into that file.
        // The flag picks the name resource.
        CheckLoginActivity.prepareApkFile(this.activity, this.activity.getString(this.useUserCenterName ? StringRes.user_center_english_app_name_text : StringRes.app_english_name));
        HttpUtil.downloadFile(this.url, CheckLoginActivity.getApkFile(this.activity), new RequestCallbackAdapter(this));
    }
}
