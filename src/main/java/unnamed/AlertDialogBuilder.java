/*
 * Builds a confirm-style dialog. The setters record text and listeners in one AlertParams, and
 * create() passes that object to a CustomAlertDialog, registers each labelled button, applies the
 * cancel settings and shows the dialog. Every setter returns the builder so calls can be chained,
 * and all of them must run before create(), because the dialog reads the shared params when it is
 * first shown.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.R;

public final class AlertDialogBuilder {

	/**
	 * The same object is handed to the dialog in create(), and the dialog's setButton writes the
	 * button messages back into it.
	 */
	private final AlertParams params;

	public AlertDialogBuilder(Context context) {
		params = new AlertParams((byte) 0);
		params.context = context;


	}
	

	/**
	 * The resource is resolved through the context immediately, so only the resulting text is
	 * stored.
	 */
	public AlertDialogBuilder setMessage(int messageId) {
		params.message = params.context.getText(messageId);
		return this;
	}

	public AlertDialogBuilder setMessage(CharSequence message) {
		params.message = message;
		return this;
	}

	public AlertDialogBuilder setDefaultTitle() {
		params.title = params.context.getText(R.string.confirm_title);
		return this;
	}


	/**
	 * getString keeps plain text only, while the other setters keep the styled CharSequence from
	 * getText.
	 */
	public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		params.positiveText = params.context.getString(textId);
		params.positiveListener = listener;
		return this;
	}

	/**
	 * The label is always the cancel string resource; only the listener is chosen by the caller.
	 */
	public AlertDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
		params.negativeText = params.context.getText(R.string.cancel);
		params.negativeListener = listener;
		return this;
	}


	public CustomAlertDialog create() {
		CustomAlertDialog dialog = new CustomAlertDialog(params);
		// A button is registered only when it has text; setButton turns a non-null listener into a
		// handler Message.
		if (params.positiveText != null) {
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText,
					params.positiveListener, null);
		}
		if (params.negativeText != null) {
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText,
					params.negativeListener, null);
		}
		// Touches outside the dialog never cancel it. Back-key cancelling follows
		// params.cancelable, which no setter here changes, so it stays false.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(params.cancelable);
		dialog.setOnCancelListener(params.cancelListener);
		if (params.keyListener != null) {
			dialog.setOnKeyListener(params.keyListener);
		}
		// create() already shows the dialog. Showing it triggers onCreate, which reads the params
		// filled in above.
		dialog.show();
		return dialog;
	}

}
