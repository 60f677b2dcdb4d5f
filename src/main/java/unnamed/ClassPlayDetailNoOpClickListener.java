/*
 * Click listener whose onClick does nothing. It holds a question detail screen but never reads it,
 * so a click on a view using it has no effect.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionDetailBaseAct;

public final class ClassPlayDetailNoOpClickListener implements android.view.View.OnClickListener {

    final ClassPlayQuestionDetailBaseAct activity;

    public ClassPlayDetailNoOpClickListener(ClassPlayQuestionDetailBaseAct param) {
        activity = param;
    }

    @Override
    public final void onClick(View view) {}
}
