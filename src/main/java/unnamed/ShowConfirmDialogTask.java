/*
 * Runnable that builds the payment confirm dialog on the manager's context. The title text becomes
 * the message, the negative button reports through PayResultClickListener, and the ensure button
 * passes url to PackageInstallDialogListener.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.R;

/**
 * 显示确认对话框，调用支付宝支付
 */
final class ShowConfirmDialogTask implements Runnable {

    final AnswerHistoriesController manager;
    private final String title;
    private final boolean useWapPay;
    private final String url;

    ShowConfirmDialogTask(AnswerHistoriesController manager, String title, boolean useWapPay, String url) {
        this.manager = manager;
        this.title = title;
        this.useWapPay = useWapPay;
        this.url = url;
    }

    @Override
    public void run() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(manager.context);
        dialog.setDefaultTitle();
        dialog.setMessage(title);
        // useWapPay decides which of its two branches the negative button runs.
        dialog.setNegativeButton(new PayResultClickListener(this, useWapPay));
        dialog.setPositiveButton(R.string.ensure, new PackageInstallDialogListener(this, url));
        // create() comes last, after the message and both buttons are set.
        dialog.create();
    }
}
