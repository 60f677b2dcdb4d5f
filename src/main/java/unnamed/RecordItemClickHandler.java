/*
 * Opens the detail screen for a tapped error record. It stores the record as the list activity's
 * selection and, if a selection is set, launches the details activity with the record, the
 * conquered-list flag and the subject id, expecting a result under request code 10.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class RecordItemClickHandler implements RecordClickCallback {

    final ConqueredOrUnconqueredErrorRecordListActivity activity;

    public RecordItemClickHandler(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onRecordClick(ErrorQuestionEnhancementRecord errorquestionenhancementrecord) {
    	activity.setSelectedRecord(activity,errorquestionenhancementrecord);
        // The stored selection is checked, so a null record launches nothing.
        if (activity.getSelectedRecord(activity) != null) {
            Intent intent = new Intent(activity,ErrorQuestionDetailsAct.class);
            // The cast requires the record to implement Parcelable; otherwise a ClassCastException
            // is thrown here.
            intent.putExtra("error_question_record", (Parcelable) activity.getSelectedRecord(activity));
            intent.putExtra("is_conquered_list", activity.isConquered(activity));
            intent.putExtra("subject_id", activity.getSubjectId(activity));
            // Request code 10 is what the activity's result callback receives when this detail
            // screen returns.
            activity.startActivityForResult(intent, 10);
        }
    }
}
