/*
 * Runs the upgrade flow on the handler's thread, chosen by msg.what. Case 1 shows the new-version
 * dialog for the Version in msg.obj. Case 2 starts a VersionCheckThread that is handed this
 * handler. Case 100 reports a failed download. Case 101 updates the download notification with the
 * percent in msg.arg1. Both dialog buttons get this handler. The notification builder and manager
 * come from the activity, so every progress message edits the same notification.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.model.Version;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

/**
 * 异步通知和版本升级Handler
 */
public final class AppUpgradeHandler extends Handler {

    final CheckUserLoginStatusAct activity;

    public AppUpgradeHandler(CheckUserLoginStatusAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Version version = (Version) msg.obj;
                AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, GeneralActivityParent.dialogTheme))
                        .setTitle(activity.getString(R.string.check_new_version_text, version.getVersionName()))
                        .setPositiveButton(R.string.start_download_text, new UpgradeDownloadClickListener(this, version))
                        .setNegativeButton(R.string.on_verra_text, new NoOpClickListener(this));
                // The explanation and its heading are added only when the version has one;
                // otherwise the dialog shows just the title and buttons.
                if (!StringUtils.isBlank(version.getExplain())) {
                    final String upgradeTip = activity.getString(R.string.upgrade_description_text,
                            activity.getApplicationInfo().loadLabel(activity.getPackageManager()),
                            version.getVersionName());
                    dialog.setMessage(upgradeTip + "\n" + version.getExplain());
                }
                dialog.create().show();
                break;
            case 2:
                VersionCheckThread thread = new VersionCheckThread(this);
                thread.start();
                break;
            case 100:
                ToastUtils.show(activity, R.string.download_apk_fail_text, Toast.LENGTH_SHORT);
                break;
            case 101:
                int percent = msg.arg1;
                CheckUserLoginStatusAct.getNotificationBuilder(activity).setContentText(activity.getString(R.string.already_downloaded_apk_percent_text, percent));
                // setProgress(100, percent, false) draws a fixed bar, so percent is read as 0 to
                // 100.
                CheckUserLoginStatusAct.getNotificationBuilder(activity).setProgress(100, percent, false);
                // Only an exact 100 finishes the download. The icon, title and tap action switch
                // to the installer, which is started right away; lower values only move the bar.
                if (percent == 100) {
                    CheckUserLoginStatusAct.getNotificationBuilder(activity).setSmallIcon(R.drawable.stat_sys_download_anim0);
                    CheckUserLoginStatusAct.getNotificationBuilder(activity).setContentTitle(activity.getString(R.string.downloaded_apk_text, activity.getString(R.string.app_name)));
                    CheckUserLoginStatusAct.getNotificationBuilder(activity).setContentText(null);
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    // The package-archive type lets the system installer open the downloaded file.
                    it.setDataAndType(Uri.fromFile(CheckUserLoginStatusAct.getApkFile(activity)), "application/vnd.android.package-archive");
                    PendingIntent pi = PendingIntent.getActivity(activity, 0, it, 0);
                    CheckUserLoginStatusAct.getNotificationBuilder(activity).setContentIntent(pi);
                    // 下载完成后自动安装
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(it);
                }
                // Posted with R.string.app_name as its id, so each message replaces the one
                // notification instead of adding another.
                CheckUserLoginStatusAct.getNotificationManager(activity).notify(R.string.app_name, CheckUserLoginStatusAct.getNotificationBuilder(activity).build());
                break;
            default:
                break;
        }
    }
}
