/*
 * Calls the record manager's getTeacherAnswer with the record's error record id, its subject id
 * and the current user's id. The call runs on its own thread only when the thread is begun with
 * start(), not run().
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class UploadAnswerThread extends Thread
{

	final ErrorQuestionDetailsAct activity;

	public UploadAnswerThread(ErrorQuestionDetailsAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		ErrorQuestionDetailsAct.getRecordManager(this.activity).getTeacherAnswer(ErrorQuestionDetailsAct.getRecord(this.activity).getErrorRecordId(), ErrorQuestionDetailsAct.getRecord(this.activity).getSubjectId(), ErrorQuestionDetailsAct.getCurrentUser(this.activity).getUserId());
	}
}
