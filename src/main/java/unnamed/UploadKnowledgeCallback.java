/*
 * Receives the reply to the question-type update submitted by UploadKnowledgeRunnable. A Long
 * result dismisses the progress dialog and writes the chosen type, the user's status and the
 * current time into the activity's record, then refreshes the type and edit-time views. onFailure
 * only dismisses the dialog.
 */
package unnamed;

import android.app.Activity;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

final class UploadKnowledgeCallback extends RequestCallback {

	UploadKnowledgeCallback(UploadKnowledgeRunnable outer, Activity activity) {
		super(activity);
		this.outer = outer;
	}

	final UploadKnowledgeRunnable outer;
	@Override
	public final void onSuccess(Object object) {
		if(object instanceof Long)
		{
			outer.listener.activity.dismissProgressDialog();
			ErrorQuestionDetailsAct.setQuestionType(this.outer.listener.activity, this.outer.subjectType);
			// The same subjectType goes to both the activity and the record, and the view refresh
			// reads it back from the record.
			ErrorQuestionDetailsAct.getRecord(this.outer.listener.activity).setTitleType(this.outer.subjectType);
			ErrorQuestionDetailsAct.refreshQuestionType(this.outer.listener.activity, ErrorQuestionDetailsAct.getRecord(this.outer.listener.activity).getTitleType());
			ErrorQuestionDetailsAct.getRecord(this.outer.listener.activity).setCorrectStatus(ErrorQuestionDetailsAct.getCurrentUser(this.outer.listener.activity).getStatus());
			ErrorQuestionDetailsAct.getRecord(this.outer.listener.activity).setEditorTime(System.currentTimeMillis());
			ErrorQuestionDetailsAct.showEditTime(this.outer.listener.activity);
		}
	}

	@Override
	public final void onFailure(Object obj) {
		outer.listener.activity.dismissProgressDialog();
	}
}
