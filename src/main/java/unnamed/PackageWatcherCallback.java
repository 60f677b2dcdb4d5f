/*
 * Acts for AnswerHistoriesController when an action callback attaches or detaches. onAttach closes
 * the dialog, cancels the pending check, starts installing the package and registers the host's
 * receiver before telling the host. onDetach cancels the pending check and queues it again.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * Callback that watches for a package to be installed.
 */
final class PackageWatcherCallback implements ActionCallback {
    private final ProgressDialogHelper scheduler;
    private final String packageName;
    /* package */ final AnswerHistoriesController host;

    /* package */ PackageWatcherCallback(AnswerHistoriesController host, ProgressDialogHelper scheduler,
            String packageName) {
        this.host = host;
        this.scheduler = scheduler;
        this.packageName = packageName;
    }

    @Override
    public final void onAttach() {
        scheduler.dismiss();
        // The check is removed first so it does not run while the install is under way.
        host.handler.removeCallbacks(host.checkRunnable);
        AppInstallUtils.install(host.context, this.packageName);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");

        // The "package" data scheme is needed for ACTION_PACKAGE_ADDED broadcasts, which carry a
        // package URI, to match this filter.
        host.context.registerReceiver(host.packageReceiver, packageFilter);
        AnswerHistoriesController.afterInstallStarted(host);
    }

    @Override
    public final void onDetach() {
        // Removing before posting keeps this call from leaving two queued copies of checkRunnable.
        host.handler.removeCallbacks(host.checkRunnable);
        scheduler.dismiss();
        // Try again immediately.
        host.handler.post(host.checkRunnable);
    }
}
