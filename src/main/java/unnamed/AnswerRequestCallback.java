/*
 * Matches a finished answer upload from the request queue with the answer shown in the details
 * activity, and copies the stored id onto it. onTaskStart and onTaskEnd only remember the latest
 * task. onStatusChanged reads that task's params and result, but only when the status is 3. It
 * rebuilds the answer from the task's JSON parameter and puts the id on the record's history entry
 * with the same create time.
 */
package unnamed;

import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnswerRequestCallback implements QueueListener
{
	public AnswerRequestCallback(ErrorQuestionDetailsAct activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onTaskStart(RequestTask task)
	{
		// Both task callbacks overwrite this one field, so onStatusChanged works on whichever task
		// was reported last; before either runs it is null and nothing happens.
		requestTask = task;
	}

	@Override
	public final void onTaskEnd(RequestTask task)
	{
		requestTask = task;
	}

	@Override
	public final void onStatusChanged(int status)
	{
		if (status == 3)
		{
			ArrayList<ErrorHistory> histories = ErrorQuestionDetailsAct.getRecord(this.activity).getErrorHistories();
			if (requestTask != null)
			{
				HashMap<String, String> params = requestTask.getParams();
				String subjectIdStr = params.get("subject_id");
				String wrongIdStr = params.get("wrong_id");
				// A missing param reads as 0; a non-numeric one throws NumberFormatException,
				// which is not caught here.
				int subjectId = subjectIdStr == null ? 0 : Integer.valueOf(subjectIdStr);
				int wrongId = wrongIdStr == null ? 0 : Integer.valueOf(wrongIdStr);
				if (ErrorQuestionDetailsAct.getRecord(this.activity).getSubjectId() == subjectId && ErrorQuestionDetailsAct.getRecord(this.activity).getErrorRecordId() == wrongId)
				{
					String answerJsonStr = params.get("answerJsonStr");
					if (answerJsonStr != null)
					{
						try
						{
							ErrorHistory tmpAnswer = JsonConverter.fromJson(ErrorHistory.class, new JSONObject(answerJsonStr).getJSONArray("answers").getJSONObject(0).toString());
							List finishedTasks = (List) requestTask.getResult();
							if ((finishedTasks != null) && (finishedTasks.size() > 0))
							{
								// The id parsed from the JSON is replaced only by a positive id
								// from the first element of the task result.
								long nativeId = ((ErrorHistory) finishedTasks.get(0)).getId();
								if (nativeId > 0L)
								{
									tmpAnswer.setId(nativeId);
								}
							}
							if (StringUtils.isEmpty(tmpAnswer.getContentText()))
							{
								// Using the task id as create time matches what
								// DetailsRequestCallback gives queued answers, so the search below
								// can find that entry.
								tmpAnswer.setRecordType(2);
								tmpAnswer.setCreateTime(requestTask.getTaskId());
							}
							else
							{
								tmpAnswer.setRecordType(1);
							}
							if (histories != null)
							{
								// copy the stored id onto the history with the same time
								Iterator<ErrorHistory> iter = histories.iterator();
								long order = tmpAnswer.getCreateTime();
								do
								{
									if (!iter.hasNext())
									{
										break;
									}
									ErrorHistory tmpHis = (ErrorHistory) iter.next();
									if (tmpHis.getCreateTime() == order)
									{
										tmpHis.setId(tmpAnswer.getId());
										break;
									}
								}
								while (true);
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	private RequestTask requestTask;
	
	final ErrorQuestionDetailsAct activity;
}
