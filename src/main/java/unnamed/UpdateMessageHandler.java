/*
 * Dispatches update-related messages by their what code: 1 offers a new version in a dialog, 2
 * starts a download thread, 100 reports a failed download, 101 reports download progress, and 102
 * starts login. Unknown codes are ignored. The handler passes itself to the dialog's button
 * listeners and to DownloadThread. Progress handling shares state through CheckLoginActivity's
 * static accessors, keyed by the held activity: the notification builder and manager, the download
 * dialog, its progress bar, the downloading flag and the APK file.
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

import com.daltevan.android.common.activity.CheckLoginActivity;
import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.model.Version;
import com.daltevan.android.threeminuteclassroom.R;

/**
 * 处理自动更新的消息
 */
public final class UpdateMessageHandler extends Handler {

    /**
     * Serves as context for dialogs, strings and toasts, and as the key for every
     * CheckLoginActivity static accessor below.
     */
    final CheckLoginActivity activity;

    public UpdateMessageHandler(CheckLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // For code 1, msg.obj must hold a Version, since it is cast without a check.
                final Version version = (Version) msg.obj;
                // Both button listeners receive this handler, and the download listener also gets
                // the version being offered.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                                activity, GeneralActivityParent.dialogTheme))
                        .setTitle(activity.getString(StringRes.check_new_version_text,
                                version.getVersionName()))
                        .setPositiveButton(StringRes.start_download_text,
                                new DownloadClickListener(UpdateMessageHandler.this, version))
                        .setNegativeButton(StringRes.on_verra_text,
                                new CancelClickListener(UpdateMessageHandler.this));

                // A body appears only with a non-empty explanation, e.g. explanation "Fixes"
                // yields the app-label and version-name line, then a newline, then "Fixes".
                if (!StringUtils.isEmpty(version.getExplain())) {
                    String downloadDesc = activity.getString(
                            StringRes.upgrade_description_text
                            , activity.getApplicationInfo().loadLabel(activity.getPackageManager()),
                            version.getVersionName());
                    downloadDesc += ("\n" + version.getExplain());
                    builder.setMessage(downloadDesc);
                }

                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case 2:
                // A new DownloadThread is created for each code-2 message, so the download runs
                // off this handler's thread.
                new DownloadThread(UpdateMessageHandler.this).start();
                break;
            case 100:
                Toast.makeText(activity,
                        StringRes.download_apk_fail_text, Toast.LENGTH_LONG).show();
                break;
            case 101:
                // arg1 is the percent, matching the maximum of 100 given to setProgress. arg2 == 1
                // asks for the in-app dialog to be updated too, but only if both it and its
                // progress bar exist.
                int percent = msg.arg1;
                CheckLoginActivity.getNotificationBuilder(activity).setContentText(
                        activity.getString(StringRes.already_downloaded_apk_percent_text,
                                percent));
                CheckLoginActivity.getNotificationBuilder(activity).setProgress(100, percent, false);
                if (msg.arg2 == 1 && CheckLoginActivity.getDownloadDialog(activity) != null &&
                        CheckLoginActivity.getProgressBar(activity) != null) {
                    CheckLoginActivity.getProgressBar(activity).setProgress(percent);
                    CheckLoginActivity.getDownloadDialog(activity).setMessage(activity.getString(
                            StringRes.already_downloaded_apk_percent_text, percent));
                }

                // On completion the title names user_center_app_name_text only when the dialog
                // path ran; that path also closes the dialog and sets the downloading flag.
                if (percent == 100) {
                    CheckLoginActivity.getNotificationBuilder(activity).setSmallIcon(
                    		R.drawable.stat_sys_download_anim0);
                    int alreadyDownloadAppName = StringRes.app_name;
                    if (msg.arg2 == 1 && CheckLoginActivity.getDownloadDialog(activity) != null &&
                            CheckLoginActivity.getProgressBar(activity) != null) {
                        CheckLoginActivity.getDownloadDialog(activity).dismiss();
                        alreadyDownloadAppName = StringRes.user_center_app_name_text;
                        CheckLoginActivity.setDownloading(activity, true);
                    }
                    CheckLoginActivity.getNotificationBuilder(activity).setContentTitle(activity.getString(
                            StringRes.downloaded_apk_text,
                            activity.getString(alreadyDownloadAppName)));
                    // Clears the percent text so only the finished title remains.
                    CheckLoginActivity.getNotificationBuilder(activity).setContentText(null);
                    // Opens the downloaded file with the package-archive MIME type, both from the
                    // notification tap and immediately.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(CheckLoginActivity.getApkFile(activity)),
                            "application/vnd.android.package-archive");
                    PendingIntent pi = PendingIntent.getActivity(activity, 0, intent, 0);
                    CheckLoginActivity.getNotificationBuilder(activity).setContentIntent(pi);
                    // FLAG_ACTIVITY_NEW_TASK is added only before the direct startActivity call.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                // Posted on every progress message with the same id, so each update replaces the
                // previous notification.
                CheckLoginActivity.getNotificationManager(activity).notify(
                        StringRes.app_name, CheckLoginActivity.getNotificationBuilder(activity).build());
                break;
            case 102:
                // Login itself is delegated entirely to the activity.
                activity.startLogin();
                break;
        }
    }
}
