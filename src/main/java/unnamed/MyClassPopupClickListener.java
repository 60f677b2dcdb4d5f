/*
 * Starts one of two screens from a row's popup menu in my classes. The tapped view carries the
 * row's ErrorQuestionEnhancementRecord as its tag and its id picks the action: asking the teacher
 * more, or opening the question's details. Both pass the record under "error_question_record"
 * along with its subject id.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;
import com.daltevan.android.threeminuteclassroom.ui.myclass.MyClassActivity;

/**
 * The popup menu of a row of my classes: ask the teacher more, or look at the question.
 */
public final class MyClassPopupClickListener implements PopupClickListener {

    final MyClassActivity activity;

    public MyClassPopupClickListener(MyClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPopupItemClick(View view) {
        // The tag must be the record of the row the popup was opened for.
        ErrorQuestionEnhancementRecord record = (ErrorQuestionEnhancementRecord) view.getTag();
        switch (view.getId()) {
            case R.id.famous_teacher_class_item_popwindow_ask_rl:
                Intent intent = new Intent(activity, ChatingMoreAskAct.class);
                intent.putExtra("subject_id", record.getSubjectId());
                Bundle data = new Bundle();
                // The record goes in through a Bundle here and straight into the intent below;
                // either way it ends up under the same key in the extras.
                data.putParcelable("error_question_record", record);
                intent.putExtras(data);
                activity.startActivity(intent);
                break;
            case R.id.famous_teacher_class_item_popwindow_browse_row_question_tv:
                Intent lookQuestion = new Intent(activity, ErrorQuestionDetailsAct.class);
                // The cast picks the Parcelable overload of putExtra.
                lookQuestion.putExtra("error_question_record", (Parcelable) record);
                // The details screen is opened as a question that is not in the conquered list.
                lookQuestion.putExtra("is_conquered_list", false);
                lookQuestion.putExtra("subject_id", record.getSubjectId());
                activity.startActivity(lookQuestion);
                break;
            default:
                break;
        }
    }
}
