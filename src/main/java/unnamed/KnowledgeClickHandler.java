/*
 * Handles a tap on a knowledge point in the error-record list. It opens the corrected/uncorrected
 * question list for that knowledge point and passes the activity's current subject, its wrong,
 * capture and title filters and its time dimension as intent extras.
 */
package unnamed;

import android.content.Intent;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionKnowledge;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.CorrectedOrUncorrectQuestionListActivity;

public final class KnowledgeClickHandler implements KnowledgeClickListener {
	final ConqueredOrUnconqueredErrorRecordListActivity activity;

    
    public KnowledgeClickHandler(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onKnowledgeClick(ErrorQuestionKnowledge errorquestionknowledge) {
        Intent intent = new Intent(activity,CorrectedOrUncorrectQuestionListActivity.class);
        // Extra keys are plain string literals, and the receiving activity must read them with
        // exactly the same spelling.
        intent.putExtra("KEY_SUBJECT_ID", activity.getSubjectId(activity));
        intent.putExtra("error_question_knowledge_name", errorquestionknowledge.getName());
        intent.putExtra("wrong_type", activity.getCountWrongType(activity));
        intent.putExtra("capture_type", activity.getCountCaptureType(activity));
        intent.putExtra("title_type", activity.getCountTitleType(activity));
        // The id is sent as a String, so the receiving screen has to read this extra as a string,
        // not as a number.
        intent.putExtra("error_question_knowledge_id", String.valueOf(errorquestionknowledge.getKnowledgeId()));
        intent.putExtra("correct_time_dimension", activity.getCountTimeDimension(activity));
        activity.startActivity(intent);
    }
}
