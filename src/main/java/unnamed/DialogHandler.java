/*
 * Holds the dialog only through a weak reference, so the handler never keeps a closed dialog in
 * memory. Every click and every dismiss request goes through handleMessage on the thread the
 * handler was created on.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Put by DialogUtils.hookDialogHandler in place of an AlertDialog's own button handler: a button
 * click still reaches its listener, but the dialog is not dismissed by it, so a dialog such as the
 * progress alert stays open after its retry button; it is closed by the code (dismiss()).
 */
final class DialogHandler extends Handler {

	private static final int MSG_DISMISS_DIALOG = 1;

	private final WeakReference<Dialog> dialog;

	DialogHandler(Dialog dialog) {
		this.dialog = new WeakReference<Dialog>(dialog);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DialogInterface.BUTTON_POSITIVE:
		case DialogInterface.BUTTON_NEGATIVE:
		case DialogInterface.BUTTON_NEUTRAL:
			Dialog d = dialog.get();
			// A click is dropped when the dialog has been collected or obj is not a click
			// listener, so the cast below cannot fail.
			if (d != null && msg.obj instanceof DialogInterface.OnClickListener) {
				((DialogInterface.OnClickListener) msg.obj).onClick(d, msg.what);
			}
			break;
		case MSG_DISMISS_DIALOG:
			// kept open on purpose
			break;
		default:
			break;
		}
	}
}
