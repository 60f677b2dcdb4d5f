/*
 * Submit button listener for the answer screen. It ignores clicks while a save is running, shows a
 * toast when no answer is selected, and otherwise submits the answers.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

public final class ClassPlayQuestionAnswerSubmitClickListener implements View.OnClickListener {
    final ClassPlayQuestionAnswerAct activity;

    public ClassPlayQuestionAnswerSubmitClickListener(ClassPlayQuestionAnswerAct param) {
        activity = param;
    }

    @Override
    public final void onClick(View view) {
        if (ClassPlayQuestionAnswerAct.isSaving(activity))
            return;

        // A selected index of -1 means nothing is chosen, so submitAnswers is reached only with a
        // selection.
        if (activity.getSelectedIndex() == -1) {
            ToastUtils.showToast(activity.context, R.string.answer_undon_text, Toast.LENGTH_SHORT);
        }
        else {
            ClassPlayQuestionAnswerAct.submitAnswers(activity);
        }

    }
}
