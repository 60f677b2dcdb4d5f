/*
 * Runs button listeners and dialog dismissal from the message queue of the thread the handler was
 * created on, and holds the dialog only weakly.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * CustomAlertDialog's button handler: a button message (what = the DialogInterface button, obj =
 * its listener) calls the listener, and message 1 (obj = the dialog) dismisses the dialog.
 */
final class DialogButtonHandler extends Handler {

	private static final int MSG_DISMISS_DIALOG = 1;

	private final WeakReference<DialogInterface> dialog;

	DialogButtonHandler(DialogInterface dialog) {
		this.dialog = new WeakReference<DialogInterface>(dialog);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The DialogInterface button constants are -1, -2 and -3, so they never clash with the
		// dismiss code 1.
		case DialogInterface.BUTTON_POSITIVE:
		case DialogInterface.BUTTON_NEGATIVE:
		case DialogInterface.BUTTON_NEUTRAL:
			((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
			break;
		case MSG_DISMISS_DIALOG:
			((DialogInterface) msg.obj).dismiss();
			break;
		default:
			break;
		}
	}
}
