/*
 * On a dialog click, marks the record's first history as pending, adds its id to the selected ids
 * and starts the activity's delete of uploaded answers. On success, ErrorDetailsHandler later
 * removes that pending entry.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class SaveFirstHistoryListener implements DialogInterface.OnClickListener
{
	public SaveFirstHistoryListener(ErrorQuestionDetailsAct activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Throws IndexOutOfBoundsException when the history list is empty.
		ErrorHistory firstItem = ErrorQuestionDetailsAct.getRecord(this.activity).getErrorHistories().get(0);
		ErrorQuestionDetailsAct.setPendingHistory(this.activity, firstItem);
		long firstHistoryId = firstItem.getId();
		ErrorQuestionDetailsAct.getSelectedIds(this.activity).add(firstHistoryId);
		ErrorQuestionDetailsAct.deleteUploadedAnswer(this.activity);
	}
	
	final ErrorQuestionDetailsAct activity;
}
