/*
 * Dialog button listener that starts the user-center APK download and turns the download dialog
 * into its progress view. The pressed button is hidden, the bar and the percent message are reset
 * to zero, and setDownloading is called with false. All this state lives on the activity and is
 * reached through its static accessors.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.daltevan.android.common.activity.CheckLoginActivity;
import com.daltevan.android.common.context.LosApp;

public final class UserCenterDownloadClickListener implements DialogInterface.OnClickListener {
    final CheckLoginActivity activity;

    public UserCenterDownloadClickListener(CheckLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // LosApp.debugMode picks userCenterApkUrlEduyun; otherwise userCenterApkUrl is used. The
        // third argument is true.
        CheckLoginActivity.startDownload(this.activity, LosApp.debugMode ? Urls.userCenterApkUrlEduyun : Urls.userCenterApkUrl, true);
        // Hides the pressed button and shows the progress bar reset to 0, so the
        // dialog reads 0% until the first progress message arrives.
        CheckLoginActivity.getDownloadDialog(this.activity).getButton(which).setVisibility(View.GONE);
        CheckLoginActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);
        CheckLoginActivity.getProgressBar(this.activity).setProgress(0);
        CheckLoginActivity.getDownloadDialog(this.activity).setMessage(this.activity.getString(StringRes.already_downloaded_apk_percent_text, new Object[] { Integer.valueOf(0) }));
        CheckLoginActivity.setDownloading(this.activity, false);
    }
}
