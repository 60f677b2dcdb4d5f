/*
 * Handles clicks on the popup menu of a famous teacher class list entry; each clicked view carries
 * its ErrorQuestionEnhancementRecord as its tag. The ask row opens ChatingMoreAskAct with the
 * record and subject id. The browse row opens the full question details for an owned or bought
 * class, and otherwise only the record's picture. The collect row starts a
 * FamousTeacherClassCollectThread unless one is already running.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.FamousTeacherClassListAct;

public final class FamousTeacherClassPopupClickListener implements PopupClickListener {

    final FamousTeacherClassListAct activity;

    public FamousTeacherClassPopupClickListener(FamousTeacherClassListAct param) {
        activity = param;
    }

    @Override
    public final void onPopupItemClick(View view) {
        // Every popup view routed here must carry as its tag a record that has a solve class, or
        // the next two lines fail.
        ErrorQuestionEnhancementRecord record = (ErrorQuestionEnhancementRecord)view.getTag();
        FamousTeacherClassInformation info = record.getSolveClass();
        switch (view.getId()) {
            default:
                break;

            case R.id.famous_teacher_class_item_popwindow_ask_rl:


                Intent intent = new Intent(activity, ChatingMoreAskAct.class);
                intent.putExtra("subject_id", record.getSubjectId());
                Bundle data = new Bundle();
                // Here the record goes in through a Bundle, while the browse case puts it directly
                // as an extra; both use the key error_question_record.
                data.putParcelable("error_question_record", record);
                intent.putExtras(data);
                activity.startActivity(intent);

                break;

            case R.id.famous_teacher_class_item_popwindow_browse_row_question_tv:
                if ((info.isMyClass()) || (info.isBought())) {

                    Intent lookQuestion = new Intent(activity, ErrorQuestionDetailsAct.class);
                    lookQuestion.putExtra("error_question_record", (Parcelable) record);
                    lookQuestion.putExtra("is_conquered_list", false);
                    lookQuestion.putExtra("subject_id", record.getSubjectId());
                    activity.startActivity(lookQuestion);
                } else {
                    // A class that is neither owned nor bought gets a pager with one picture, the
                    // record's picture URL, starting at index 0.
                    ErrorQuestionDetailsAct.openImagePager(activity, new String[]{record.getPicUrl()}, 0);

                }

                break;

            case R.id.famous_teacher_class_item_popwindow_collect_ll:
                // isDataLoaded serves as a busy flag here. It is set before the thread starts, so
                // further collect clicks are ignored until something clears it.
                if (!FamousTeacherClassListAct.isDataLoaded(activity))
                {
                    FamousTeacherClassListAct.setDataLoaded(activity, true);
                    (new FamousTeacherClassCollectThread(this, info, view)).start();
                }
                break;
        }
    }
}
