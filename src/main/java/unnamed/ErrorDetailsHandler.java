/*
 * Applies the outcome of background work to the details activity, chosen by message code, on the
 * looper of the thread that created this handler. DeleteQuestionThread sends 30 or 31 and
 * SaveAnswersThread sends 34 or 35. Each branch dismisses the matching dialog or clears the
 * activity's matching uploading, deleting or exercise flag. Codes not listed are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.model.MessageCount;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

import java.io.File;
import java.util.ArrayList;

public final class ErrorDetailsHandler extends Handler
{
	public ErrorDetailsHandler(ErrorQuestionDetailsAct activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 27:
			this.activity.updateProgress();
			this.activity.dismissDialog();
			// Only a list result replaces the record's histories and re-registers the activity's
			// data listener for queue 2; in either case the panel is refreshed and the uploading
			// flag cleared.
			if (msg.obj instanceof ArrayList)
			{
				ArrayList<ErrorHistory> newHistories = (ArrayList) msg.obj;
				ErrorQuestionDetailsAct.getRecord(this.activity).setErrorHistories(newHistories);
				AppLog.logError(ErrorQuestionDetailsAct.class, "MSG_WHAT_UPLOAD_ANSWER_SUCCESS_OR_SET_VIEW");
				ErrorQuestionDetailsAct.getResourceLoader(this.activity).setListener(2, ErrorQuestionDetailsAct.getDataListener(this.activity));
			}
			ErrorQuestionDetailsAct.callUpdateAnswerPanel(this.activity);
			ErrorQuestionDetailsAct.clearUploadingFlag(this.activity);
			break;
		case 28:
			// Keeps the loading dialog open, shows its button again and swaps its title for the
			// failure text.
			ErrorQuestionDetailsAct.setButtonVisibility(ErrorQuestionDetailsAct.getLoadingDialog(this.activity), View.VISIBLE);
			ErrorQuestionDetailsAct.getTitleView(this.activity).setText(this.activity.getString(R.string.upload_answer_is_fail_text));
			ErrorQuestionDetailsAct.clearUploadingFlag(this.activity);
			break;
		case 29:
			// Assumes msg.obj is a MessageCount and stores its new-add count on the activity.
			MessageCount messageCount = (MessageCount) msg.obj;
			ErrorQuestionDetailsAct.setNewAskCount(this.activity, messageCount.getNewAddCount());
			if (ErrorQuestionDetailsAct.getNewAskCount(this.activity) > 0)
			{
				return;
			}
			break;
		case 30:
			// Tells the list screen through the result extra that the question was deleted, then
			// leaves with RESULT_OK.
			ErrorQuestionDetailsAct.setResultIntent(this.activity,new Intent(this.activity, ConqueredOrUnconqueredErrorRecordListActivity.class));
			ErrorQuestionDetailsAct.getResultIntent(this.activity).putExtra("pic_question_handle_completed", "pic_question_delete_completed");
			this.activity.setResult(Activity.RESULT_OK, ErrorQuestionDetailsAct.getResultIntent(this.activity));
			this.activity.onBackPressed();
			break;
		case 31:
			ToastUtils.show(this.activity, R.string.delete_pic_question_fail, Toast.LENGTH_SHORT);
			break;
		case 34:
			this.activity.dismissProgressDialog();
			// The pending history is the one set through setPendingHistory, for example by
			// SaveFirstHistoryListener; it is removed from the record before the panel is redrawn.
			ErrorQuestionDetailsAct.getRecord(this.activity).getErrorHistories().remove(ErrorQuestionDetailsAct.getPendingHistory(this.activity));
			ErrorQuestionDetailsAct.callUpdateAnswerPanel(this.activity);
			ErrorQuestionDetailsAct.clearDeletingFlag(this.activity);
			// answers of type 2 keep local files that are removed with them
			if (ErrorQuestionDetailsAct.getPendingHistory(this.activity).getRecordType() == 2)
			{
				String[] filePaths = new String[] {ErrorQuestionDetailsAct.getPendingHistory(this.activity).getFilePath(), ErrorQuestionDetailsAct.getPendingHistory(this.activity).getFilePath()};
				String[] paths = filePaths;
				int i = paths.length;
				for (int k = 0; k < i; k++)
				{
					String filePath = paths[k];
					// Null paths are skipped and only files that exist are deleted; the result of
					// delete is not checked.
					if (filePath == null)
					{
						continue;
					}
					File fileToDelete = new File(filePath);
					if (fileToDelete.exists())
					{
						fileToDelete.delete();
					}
				}
			}
			break;
		case 35:
			this.activity.dismissProgressDialog();
			ToastUtils.show(this.activity, R.string.delete_uploaded_answer_fail_text, Toast.LENGTH_SHORT);
			ErrorQuestionDetailsAct.clearDeletingFlag(this.activity);
			break;
		case 25:
			ErrorQuestionDetailsAct.clearExerciseFlag(this.activity);
			this.activity.dismissProgressDialog();
			Intent activityIntent = new Intent(this.activity, ConqueredOrUnconqueredErrorRecordListActivity.class);
			activityIntent.putExtra("KEY_SUBJECT_ID", ErrorQuestionDetailsAct.getSubjectId(this.activity));
			// This flag is the opposite of isConqueredList. Records are then marked changed
			// app-wide and this activity finishes.
			activityIntent.putExtra("scroll_to_conquered_list", !ErrorQuestionDetailsAct.isConqueredList(this.activity));
			this.activity.startActivity(activityIntent);
			ThreeMinuteClassroomApplication.errorRecordsChanged = true;
			this.activity.finish();
			break;
		case 26:
			ErrorQuestionDetailsAct.clearExerciseFlag(this.activity);
			this.activity.dismissProgressDialog();
			break;
		}
	}

	final ErrorQuestionDetailsAct activity;
}
