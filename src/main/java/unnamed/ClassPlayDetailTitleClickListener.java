/*
 * Routes clicks on a question detail screen. Only the view with id title_right_textview calls the
 * screen's onTitleRightClick; any other view id is ignored.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionDetailBaseAct;

public final class ClassPlayDetailTitleClickListener implements android.view.View.OnClickListener {
    final ClassPlayQuestionDetailBaseAct activity;

    public ClassPlayDetailTitleClickListener(ClassPlayQuestionDetailBaseAct param) {
        activity = param;
    }

    @Override
    public final void onClick(View view) {
        // Handling another view here needs a new case, because every unmatched id falls into the
        // empty default.
        switch (view.getId()) {
            default:
                break;

            case R.id.title_right_textview:
                activity.onTitleRightClick();
                break;
        }
    }
}
