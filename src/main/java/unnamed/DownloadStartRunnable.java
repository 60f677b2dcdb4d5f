/*
 * Runnable that prepares the APK target file named after the app's English name and then downloads
 * serverUrl into the file getApkFile returns. It reports failure and progress through a
 * DownloadListener tied back to this task.
 */
package unnamed;

import com.daltevan.android.common.http.HttpUtil;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

/**
 * 开始下载APK
 */
public final class DownloadStartRunnable implements Runnable {

    final CheckUserLoginStatusAct activity;
    final String serverUrl;

    public DownloadStartRunnable(CheckUserLoginStatusAct activity, String serverUrl) {
        this.activity = activity;
        this.serverUrl = serverUrl;
    }

    @Override
    public void run() {
        // Runs before getApkFile is asked for the target, so preparation always precedes the
        // download.
        CheckUserLoginStatusAct.prepareApkFile(activity, activity.getString(R.string.app_english_name));
        HttpUtil.downloadFile(serverUrl, CheckUserLoginStatusAct.getApkFile(activity), new DownloadListener(this));
    }
}
