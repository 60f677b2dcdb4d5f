/*
 * Click listener that calls onBackPressed on a question detail screen, so the clicked view leaves
 * the screen the same way the back key does.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionDetailBaseAct;

public final class ClassPlayDetailBackClickListener implements android.view.View.OnClickListener {
    final ClassPlayQuestionDetailBaseAct activity;

    public ClassPlayDetailBackClickListener(ClassPlayQuestionDetailBaseAct param) {
        activity = param;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
