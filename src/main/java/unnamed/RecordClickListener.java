/*
 * Opens ErrorQuestionDetailsAct for a clicked record. It passes the record, the subject id, a
 * false is_conquered_list flag and whether the push review type is nonzero.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.CorrectedOrUncorrectQuestionListActivity;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class RecordClickListener implements RecordClickCallback{
    final CorrectedOrUncorrectQuestionListActivity activity;
    public RecordClickListener(CorrectedOrUncorrectQuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordClick(ErrorQuestionEnhancementRecord record) {
        CorrectedOrUncorrectQuestionListActivity.setCurrentRecord(activity, record);
        // A null record is still stored as current but opens nothing.
        if (CorrectedOrUncorrectQuestionListActivity.getCurrentRecord(activity) != null){
            Intent intent = new Intent(activity, ErrorQuestionDetailsAct.class);
            intent.putExtra("error_question_record", (Parcelable) CorrectedOrUncorrectQuestionListActivity.getCurrentRecord(activity));
            intent.putExtra("is_conquered_list", false);
            intent.putExtra("subject_id", CorrectedOrUncorrectQuestionListActivity.getSubjectId(activity));
            if (CorrectedOrUncorrectQuestionListActivity.getPushReviewType(activity) != 0){
                intent.putExtra("error_question_push", true);
            }else{
                intent.putExtra("error_question_push", false);
            }
            // A corrected list starts the details screen plainly. An uncorrected list starts it
            // for a result, so any result comes back to this activity with request code 10.
            if (CorrectedOrUncorrectQuestionListActivity.isCorrected(activity)){
                activity.startActivity(intent);
            }else{
                activity.startActivityForResult(intent, 10);
            }
        }
    }
}
