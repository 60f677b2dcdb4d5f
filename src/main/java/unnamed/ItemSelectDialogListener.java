/*
 * Handles a pick from a single-choice list dialog on the record-error screen. The chosen label
 * from items is copied into the shared buffer, and the id at the same index in the parallel ids
 * array is stored as the subject or question-type id, depending on which dialog title resource
 * opened it. A subject change is diverted to a confirmation warning when it would affect existing
 * content. Otherwise the activity renders the buffer into the given TextView.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark 单选dialog监听器
 */
public final class ItemSelectDialogListener implements
		DialogInterface.OnClickListener {
	final RecordErrorQuestionActivity activity;
	final StringBuffer buffer;
	final String[] items;
	final int dialogType;
	final Integer[] ids;
	final TextView textView;
	final int mode;

	public ItemSelectDialogListener(
			RecordErrorQuestionActivity activity,
			StringBuffer sb, String[] items, int type,
			Integer[] ids, TextView tw, int mod) {
		this.activity = activity;
		this.buffer = sb;
		this.items = items;
		this.dialogType = type;
		this.ids = ids;
		this.textView = tw;
		this.mode = mod;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		// Clearing first leaves the buffer holding only the new choice, for example the old label
		// replaced rather than extended.
		buffer.delete(0, buffer.length());
		buffer.append(items[which]);
		if (dialogType == R.string.subject_select_text) {
			boolean isHavingTitle = StringUtils.anyBlank(new String[] { RecordErrorQuestionActivity
					.getQuestionTask(activity).getMessageText() });
			// Warns only if the subject really changes and either a similar question exists or the
			// message text is not blank; anyBlank is true for blank text, so it is negated here.
			if (RecordErrorQuestionActivity
					.getSubjectId(activity) != ids[which]
					.intValue()
					&& (RecordErrorQuestionActivity
							.getSimilarQuestion(activity) != null || !isHavingTitle)) {
				RecordErrorQuestionActivity.showChangeSubjectWarning(
						activity, items[which],
						ids[which].intValue());
				// Returning skips both setSubjectId and applySelectedText, so the label stays as
				// it was until the warning dialog is answered.
				return;
			}
			RecordErrorQuestionActivity.setSubjectId(
					activity, ids[which].intValue());
		} else if (dialogType == R.string.question_type_text) {
			RecordErrorQuestionActivity
					.setQuestionTypeId(activity, ids[which].intValue());
		}
		RecordErrorQuestionActivity.applySelectedText(activity,
				textView, dialogType, mode, buffer);
	}
}
