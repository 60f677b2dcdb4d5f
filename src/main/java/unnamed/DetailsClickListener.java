/*
 * Click listener that opens the image pager of the details screen: it keeps the activity, the
 * labels array and a position, and passes all three unchanged to
 * ErrorQuestionDetailsAct.openImagePager on each click.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

public final class DetailsClickListener implements View.OnClickListener {
    final String[] labels;
    final int index;
    final ErrorQuestionTeacherAnswerAct activity;

    public DetailsClickListener(ErrorQuestionTeacherAnswerAct activity, String[] labels, int index) {
        this.activity = activity;
        this.labels = labels;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        ErrorQuestionDetailsAct.openImagePager(this.activity, this.labels, this.index);
    }
}
