/*
 * Dialog button listener that starts the upgrade download for the offered version, through the
 * activity of the upgrade handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.common.model.Version;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

final class UpgradeDownloadClickListener implements DialogInterface.OnClickListener {

    final AppUpgradeHandler handler;
    final Version version;

    UpgradeDownloadClickListener(AppUpgradeHandler handler, Version version) {
        this.handler = handler;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = version.getUrl();
        // A blank URL skips the download. The dialog is not dismissed here in either case.
        if (!StringUtils.isBlank(url)) {
            CheckUserLoginStatusAct.startDownload(handler.activity, url);
        }
    }
}
