/*
 * On its own thread, asks the record manager to check the record's error record id and reports to
 * the activity handler. A true check sends 30, which ErrorDetailsHandler turns into a
 * delete-completed result and a back press; false sends 31, a failure toast.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

final class DeleteQuestionThread extends Thread
{

	final DetailsDismissListener outer;

	DeleteQuestionThread(DetailsDismissListener detailsDismissListener) {
		outer = detailsDismissListener;
	}

	@Override
	public final void run()
	{
		boolean tempRes = ErrorQuestionDetailsAct.getRecordManager(outer.activity).checkLessonStatus(ErrorQuestionDetailsAct.getRecord(outer.activity).getErrorRecordId());
		if(tempRes)
		{
			ErrorQuestionDetailsAct.getHandler(this.outer.activity).sendEmptyMessage(30);
		}else
		{
			ErrorQuestionDetailsAct.getHandler(this.outer.activity).sendEmptyMessage(31);
		}
	}
}
