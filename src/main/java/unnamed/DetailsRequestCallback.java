/*
 * Handles the fetch of one error record for the details activity and merges in answers still
 * waiting in upload queue 2 before the record is shown. On success the record's histories become
 * the activity's cached list, and each matching queued answer is parsed from its JSON parameter
 * and appended. The list is then sorted newest first, its size becomes the answer count, and
 * bindRecordOf shows the record. A result of another type, or any failure, shows a toast and
 * finishes the activity 1500 ms later through FinishActivityRunnable.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetailsRequestCallback extends RequestCallback
{

	public DetailsRequestCallback(ErrorQuestionDetailsAct parentActivity, Activity activity) {
		super(activity);
		this.activity = parentActivity;
	}

	final ErrorQuestionDetailsAct activity;
	@Override
	public final void onSuccess(Object object)
	{
		this.activity.dismissProgressDialog();
		if (object instanceof ErrorQuestionEnhancementRecord)
		{
			ErrorQuestionEnhancementRecord newRecord = (ErrorQuestionEnhancementRecord) object;
			ErrorQuestionDetailsAct.setCachedHistories(this.activity, newRecord.getErrorHistories());
			// A non-empty picture URL gives a one-element list and an empty one gives null, so the
			// flag is cleared when the question is missing or there is no picture.
			List<String> tmpImgUrls = StringUtils.isEmpty(newRecord.getPicUrl()) ? null : java.util.Collections.singletonList(newRecord.getPicUrl());
			if ((newRecord.getErrorExaminationQuestion() == null) || (tmpImgUrls == null) || (tmpImgUrls.isEmpty()))
			{
				ErrorQuestionDetailsAct.clearCanAddFlag(this.activity);
			}
			// add answers still waiting in the upload queue for this record
			List<RequestTask> tasks = ErrorQuestionDetailsAct.getResourceLoader(this.activity).getTasks(2);
			if ((tasks != null) && (tasks.size() > 0))
			{
				Iterator<RequestTask> iterator = tasks.iterator();
				while (iterator.hasNext())
				{
					RequestTask requestTask = (RequestTask) iterator.next();
					HashMap<String, String> params = requestTask.getParams();
					String subjectIdStr = params.get("subject_id");
					String wrongIdStr = params.get("wrong_id");
					// Missing ids read as 0. A task is kept only when both ids equal the record's;
					// for example, subject 3 with wrong id 17 is skipped for a record with subject
					// 3 and wrong id 18.
					int subjectId = subjectIdStr == null ? 0 : Integer.valueOf(subjectIdStr).intValue();
					int wrongId = wrongIdStr == null ? 0 : Integer.valueOf(wrongIdStr).intValue();
					if ((newRecord.getSubjectId() != subjectId) || (newRecord.getErrorRecordId() != wrongId))
					{
						continue;
					}
					String answerJsonStr = params.get("answerJsonStr");
					if (answerJsonStr == null)
					{
						continue;
					}
					try
					{
						ErrorHistory tmpAnswer = (ErrorHistory) JsonConverter.fromJson(ErrorHistory.class, new JSONObject(answerJsonStr).getJSONArray("answers").getJSONObject(0).toString());
						// Using the task id as create time lets AnswerRequestCallback later find
						// this entry by time and give it the uploaded id.
						tmpAnswer.setCreateTime(requestTask.getTaskId());
						if (StringUtils.isEmpty(tmpAnswer.getContentText()))
						{
							// Entries built from queued tasks get negative ids: -2 with record
							// type 2 when the content text is empty, and -1 with type 1 otherwise.
							tmpAnswer.setId(-2L);
							tmpAnswer.setRecordType(2);
							tmpAnswer.setCreateTime(requestTask.getTaskId());
						}
						else
						{
							tmpAnswer.setId(-1L);
							tmpAnswer.setRecordType(1);
						}
						if (ErrorQuestionDetailsAct.getCachedHistories(this.activity) != null)
						{
							ErrorQuestionDetailsAct.getCachedHistories(this.activity).add(tmpAnswer);
						}
						else if (ErrorQuestionDetailsAct.getCachedHistories(this.activity) == null)
						{
							// When the record came without histories, a new list is created and
							// also set on the record.
							ErrorQuestionDetailsAct.setCachedHistories(this.activity, new ArrayList());
							ErrorQuestionDetailsAct.getCachedHistories(this.activity).add(tmpAnswer);
							newRecord.setErrorHistories(ErrorQuestionDetailsAct.getCachedHistories(this.activity));
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
			if (ErrorQuestionDetailsAct.getCachedHistories(this.activity) != null)
			{
				Collections.sort(ErrorQuestionDetailsAct.getCachedHistories(this.activity), new HistoryTimeComparator(this));
				// The count includes queued answers; for example, two fetched histories and one
				// queued answer give 3.
				newRecord.setMyAnswerCount(ErrorQuestionDetailsAct.getCachedHistories(this.activity).size());
			}
			ErrorQuestionDetailsAct.bindRecordOf(this.activity, newRecord);
		}
		else
		{
			showFetchFailure();
		}
	}

	@Override
	public final void onFailure(Object object)
	{
		this.activity.dismissProgressDialog();
		handleError(object);
		showFetchFailure();
	}

	/**
	 * Shared by the wrong-type success path and onFailure.
	 */
	private void showFetchFailure()
	{
		ToastUtils.show(this.activity, R.string.get_error_record_detail_data_fail_text, Toast.LENGTH_LONG);
		GeneralActivityParent.postDelayed(new FinishActivityRunnable(this), 1500L);
	}
}
