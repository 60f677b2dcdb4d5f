/*
 * Off the main thread, asks the record manager about the selected history ids for the current
 * subject, then reports the outcome to the activity handler: 34 on true, 35 on false.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class SaveAnswersThread extends Thread
{
	public SaveAnswersThread(ErrorQuestionDetailsAct activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		boolean resultFlag = ErrorQuestionDetailsAct.getRecordManager(this.activity).containsIds(ErrorQuestionDetailsAct.getSubjectId(this.activity), ErrorQuestionDetailsAct.getSelectedIds(this.activity));
		// Cleared whatever the result, so the next selection starts empty.
		ErrorQuestionDetailsAct.getSelectedIds(this.activity).clear();
		if (resultFlag)
		{
			// On true, one answer is taken off the record's count; for example, 3 becomes 2.
			ErrorQuestionDetailsAct.getRecord(this.activity).setMyAnswerCount(ErrorQuestionDetailsAct.getRecord(this.activity).getMyAnswerCount() - 1);
			ErrorQuestionDetailsAct.callSetEditResult(this.activity);
		}
		ErrorQuestionDetailsAct.getHandler(this.activity).sendEmptyMessage((resultFlag ? 34 : 35));
	}
	
	final ErrorQuestionDetailsAct activity;
}
