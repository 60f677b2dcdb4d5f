/*
 * Builds an alert dialog with the default title, the given message and two buttons. Both button
 * listeners receive this task, so they can reach the controller and its context.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.R;

/**
 * Runnable that builds and shows a confirm dialog for the controller's context; it can be posted
 * to a UI thread handler.
 */
final class ShowWapPayDialogTask implements Runnable {
    /**
     * Supplies the context used to build the dialog.
     */
    final AnswerHistoriesController controller;
    private final boolean closeOnConfirm;

    private final String message;

    ShowWapPayDialogTask(AnswerHistoriesController controller, String message, boolean closeOnConfirm) {
        this.controller = controller;
        this.message = message;
        this.closeOnConfirm = closeOnConfirm;
    }

    @Override
    public final void run() {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.controller.context);
        alertDialogBuilder.setDefaultTitle();
        alertDialogBuilder.setMessage(message);
        // The negative button listener gets the closeOnConfirm flag; the positive button is
        // labelled with R.string.ensure.
        alertDialogBuilder.setNegativeButton(new WapPayClickListener(this, closeOnConfirm));
        alertDialogBuilder.setPositiveButton(R.string.ensure, new WapPayConfirmListener(this));
        // create is the last call, so every part of the dialog is set before it.
        alertDialogBuilder.create();
        return;
    }
}
