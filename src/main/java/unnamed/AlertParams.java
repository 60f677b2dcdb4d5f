/*
 * Holds every setting for one dialog in package-private fields. AlertDialogBuilder and
 * CustomAlertDialog.setButton write these fields, and CustomAlertDialog.onCreate reads them when
 * the dialog is first shown. Unset references stay null, which the dialog treats as "hide this
 * part".
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;

final class AlertParams {
	Context context;
	boolean cancelable = false;
	CharSequence title;
	CharSequence message;
	CharSequence positiveText;
	DialogInterface.OnClickListener positiveListener;
	CharSequence negativeText;
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnCancelListener cancelListener;
	DialogInterface.OnKeyListener keyListener;
	public int theme = -1;
	boolean dismissed = false;
	Drawable icon;
	View customView;
	/**
	 * These are written by CustomAlertDialog.setButton and stored as button tags, where the click
	 * listener reads them.
	 */
	Message positiveMessage;
	Message negativeMessage;

	private AlertParams() {
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	AlertParams(byte unused) {
		this();
	}

}
