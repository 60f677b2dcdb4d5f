/*
 * Dialog button listener that ends the record-error screen by finishing its activity when pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark finish activity dialog
 */
public final class FinishActivityListener implements
		DialogInterface.OnClickListener {
	final RecordErrorQuestionActivity activity;

	public FinishActivityListener(RecordErrorQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Any button index leads here, so every button wired to this listener closes the screen.
		activity.finish();
	}
}
