/*
 * Applies a subject change once the warning dialog is confirmed. It drops the similar question and
 * knowledge, stores the new subject id, marks the subject selected and shows its name.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark 修改科目确认dialog监听器
 */
public final class SubjectChangeDialogListener implements
		DialogInterface.OnClickListener {
	final RecordErrorQuestionActivity activity;
	final int subjectId;
	final String subjectName;

	public SubjectChangeDialogListener(
			RecordErrorQuestionActivity activity,
			int subjectId, String subjectName) {
		this.activity = activity;
		this.subjectId = subjectId;
		this.subjectName = subjectName;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		RecordErrorQuestionActivity.clearSimilarQuestion(activity);
		RecordErrorQuestionActivity.clearKnowledge(activity);
		RecordErrorQuestionActivity.setSubjectId(activity,
				this.subjectId);
		RecordErrorQuestionActivity.setSubjectSelected(activity);
		RecordErrorQuestionActivity.getSubjectContentTextView(activity)
				.setText(this.subjectName);
		// Only a positive type id is reset; then the id, its label and the task's title type all
		// return to 0 or the hint, since the old type may not fit the new subject.
		if (RecordErrorQuestionActivity.getQuestionTypeId(activity) > 0) {
			RecordErrorQuestionActivity.setQuestionTypeId(activity,
					0);
			RecordErrorQuestionActivity
					.getQuestionTypeTextView(activity)
					.setText(
							R.string.record_subject_questiontype_knowledge_hint);
			RecordErrorQuestionActivity
					.getQuestionTask(activity)
					.setTitleType(RecordErrorQuestionActivity
							.getQuestionTypeId(activity));
		}
		// Copied last, from the field set above, so the activity and the task hold the same new
		// subject id.
		RecordErrorQuestionActivity
				.getQuestionTask(activity)
				.setSubjectId(RecordErrorQuestionActivity
						.getSubjectId(activity));
	}
}
