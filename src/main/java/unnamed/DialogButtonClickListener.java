/*
 * Handles clicks on both dialog buttons by reading the Message stored in the clicked view's tag.
 */
package unnamed;

import android.os.Message;
import android.view.View;

final class DialogButtonClickListener implements View.OnClickListener {
	final CustomAlertDialog dialog;

	DialogButtonClickListener(CustomAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		Message buttonMsg = (Message) view.getTag();
		// A button without a message just dismisses the dialog.
		if (buttonMsg == null) {
			dialog.dismiss();
		} else {
			// A copy is sent so the stored message stays usable for the next click.
			Message m = Message.obtain(buttonMsg);
			if (m != null) {
				m.sendToTarget();
			}
			// After the button's own message, a second message with what 1 and the dialog is
			// posted to the same handler.
			dialog.handler.obtainMessage(1, dialog.dialogInterface)
					.sendToTarget();
		}
	}
}
