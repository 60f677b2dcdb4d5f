/*
 * Opens the detail screen for a tapped corrected-list record. It stores the record as the
 * activity's current record, then puts that record, a false conquered-list flag and its subject id
 * into the intent. When hasMore is false, the screen is started for a result with request code 10;
 * otherwise it is started plainly and no result comes back.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;
import com.daltevan.android.threeminuteclassroom.ui.myclass.CorrectedOrUncorrectQuestionListActivity;

/**
 * @Comment 已订正列表记录点击事件监听
 */
public final class CorrectedRecordClickListener implements RecordClickCallback {

	final CorrectedOrUncorrectQuestionListActivity activity;
	
	public CorrectedRecordClickListener(CorrectedOrUncorrectQuestionListActivity paramCorrectedOrUncorrectQuestionListActivity) {
		activity = paramCorrectedOrUncorrectQuestionListActivity;
	}

	@Override
	public void onRecordClick(ErrorQuestionEnhancementRecord paramErrorQuestionEnhancementRecord) {
		// The extras below read the record back through getCurrentRecord, so this set must come
		// first.
		CorrectedOrUncorrectQuestionListActivity.setCurrentRecord(activity, paramErrorQuestionEnhancementRecord);
		Intent intent = new Intent(activity, ErrorQuestionDetailsAct.class);
        // The cast picks the Parcelable overload of putExtra; the record object must implement
        // Parcelable, or this line throws ClassCastException.
        intent.putExtra("error_question_record", (Parcelable) CorrectedOrUncorrectQuestionListActivity.getCurrentRecord(activity));
        intent.putExtra("is_conquered_list", false);
        intent.putExtra("subject_id", CorrectedOrUncorrectQuestionListActivity.getCurrentRecord(activity).getSubjectId());
        if (CorrectedOrUncorrectQuestionListActivity.hasMore(activity)) {
             activity.startActivity(intent);
        } else {
             activity.startActivityForResult(intent, 10);
       }
	}

}
