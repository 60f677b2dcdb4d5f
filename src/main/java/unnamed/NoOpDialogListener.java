/*
 * Dialog button listener with an empty onClick; a press does nothing beyond the dialog's own
 * handling.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark 无需处理的dialog监听器
 */
public final class NoOpDialogListener implements
		DialogInterface.OnClickListener {
	final RecordErrorQuestionActivity activity;

	public NoOpDialogListener(
			RecordErrorQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
	}
}
