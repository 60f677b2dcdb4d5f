/*
 * Handles a tap on a famous teacher class list entry. A class that is the user's own or already
 * bought opens ClassPlayAct with the record, its subject id and list type 1. Any other class
 * starts an ErrorQuestionSaveThread, unless one is already loading, after the tapped position is
 * remembered and the loading flag is set.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.FamousTeacherClassListAct;

public final class FamousTeacherClassItemClickListener implements ItemClickListener {
    final FamousTeacherClassListAct activity;

    public FamousTeacherClassItemClickListener(FamousTeacherClassListAct param) {
        activity = param;

    }

    @Override
    public final void onItemClick(int position) {

        // The position indexes the activity's records list directly, so it must lie within that
        // list.
        ErrorQuestionEnhancementRecord record = (ErrorQuestionEnhancementRecord)FamousTeacherClassListAct.getRecords(activity).get(position);
        FamousTeacherClassInformation family = record.getSolveClass();

        if ((family.isMyClass()) || (family.isBought())) {

            Intent intent = new Intent(activity, ClassPlayAct.class);
            intent.putExtra("error_question_record", (Parcelable) record);
            intent.putExtra("subject_id", record.getSubjectId());
            intent.putExtra("extra_key_list_type", 1);
            activity.startActivity(intent);
        }
        else {
            // The loading flag is set before the thread starts, so a quick second tap already sees
            // it and starts no second thread.
            if (!FamousTeacherClassListAct.isLoading(activity)) {
                FamousTeacherClassListAct.setCurrentPage(activity, position);
                FamousTeacherClassListAct.setLoading(activity, true);
                new ErrorQuestionSaveThread(this, record).start();
            }
        }

        return;
    }

}
