/*
 * Dialog button handler that starts installing the package file at packagePath, then registers the
 * manager's packageReceiver for package-added broadcasts.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

final class PackageInstallDialogListener implements
        android.content.DialogInterface.OnClickListener {

    final ShowConfirmDialogTask owner;

    private final String packagePath;

    PackageInstallDialogListener(ShowConfirmDialogTask showConfirmDialogTask, String packagePath) {
        this.owner = showConfirmDialogTask;
        this.packagePath = packagePath;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        AppInstallUtils.install(owner.manager.context, packagePath);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: data URI, so without this scheme the filter
        // would not match them.
        filter.addDataScheme("package");
        owner.manager.context.registerReceiver(owner.manager.packageReceiver, filter);
        // Runs after the receiver is registered, so the install has already been started when this
        // hook fires.
        AnswerHistoriesController.afterInstallStarted(owner.manager);
    }

}
