/*
 * Dialog button handler that starts downloading the update described by a Version. It passes the
 * version's URL and the owner's activity to CheckLoginActivity.startDownload. A URL that
 * StringUtils.anyBlank rejects makes the click do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.common.activity.CheckLoginActivity;
import com.daltevan.android.common.model.Version;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    final UpdateMessageHandler owner;
    final Version version;

    DownloadClickListener(UpdateMessageHandler owner, Version version) {
        this.owner = owner;
        this.version = version;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String url = version.getUrl();
        if (!StringUtils.anyBlank(url)) {
            CheckLoginActivity.startDownload(this.owner.activity, url, false);
        }
    }
}
