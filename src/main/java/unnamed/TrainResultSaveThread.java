/*
 * Worker thread that scores a finished training set and submits it. It tallies the questions into
 * the activity's two counters, collecting those not all correct, and asks the handler to show the
 * result. It then builds a record of the user, subject and diagnosis id and submits every question
 * with it through the error question manager.
 */
package unnamed;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.Record;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.TrainResultActivity;

import java.util.List;

public final class TrainResultSaveThread extends Thread
{

    final TrainResultActivity activity;
    final ErrorQuestionManager callback;

    public TrainResultSaveThread(TrainResultActivity trainresultactivity, ErrorQuestionManager errorquestionmanager)
    {
        super();
        activity = trainresultactivity;
        callback = errorquestionmanager;
    }

    @Override
    public final void run()
    {
        // The tally finishes before message 13 is sent, so the handler sees the final counts.
        for (ExaminationQuestion examinationquestion : (List<ExaminationQuestion>)TrainResultActivity.getQuestionList(activity))
        {
            if (examinationquestion.isAllCorrect())
            {
                // The counters are named the other way round: a right question raises wrongCount;
                // a wrong one raises rightCount and is collected in the added list.
                TrainResultActivity.incrementWrongCount(activity);
                continue;
            }
            TrainResultActivity.incrementRightCount(activity);
            TrainResultActivity.getAddedQuestions(activity).add(examinationquestion);
        }
        TrainResultActivity.getHandler(activity).sendEmptyMessage(13);
        Record record = new Record();
        record.setUserId(ThreeMinuteClassroomApplication.getInstance().getUserInfo().getUserId());
        record.setSubjectId(TrainResultActivity.getSubjectId(activity));
        record.resetOrigin();
        record.setDiagnosisId(TrainResultActivity.getErrorQuestionId(activity));
        // The last argument is true only when the activity asks to add to the error list and at
        // least one question was collected. Example: 4 questions, 1 not all correct, flag set,
        // gives true.
        callback.submitExaminationRecord(TrainResultActivity.getQuestionList(activity), record, TrainResultActivity.isAddToErrorList(activity) && TrainResultActivity.getAddedQuestions(activity).size() > 0);
    }
}
