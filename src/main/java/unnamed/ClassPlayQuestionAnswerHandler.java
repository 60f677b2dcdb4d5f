/*
 * Applies results of the answer screen's background work on the thread that created it. 103
 * re-renders the questions from the answer manager. 104 ends a successful submit: it refreshes
 * state, shows a toast, flags ClassPlayAct for refresh and closes the screen. 105 ends a failed
 * submit by showing the failure text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

public final class ClassPlayQuestionAnswerHandler extends Handler {
    final ClassPlayQuestionAnswerAct activity;

    public ClassPlayQuestionAnswerHandler(ClassPlayQuestionAnswerAct param) {
        super();
        activity = param;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            default:
                break;

            case 103:
                activity.renderQuestions(activity.answerManager);
                break;

            case 104:
                // Both 104 and 105 begin by resetting the submitting state, so neither outcome
                // leaves it set.
                ClassPlayQuestionAnswerAct.resetSubmitting(activity);
                activity.refreshAnswerState();
                activity.finishSaving();
                ToastUtils.showToast(activity.context, R.string.submit_question_success, Toast.LENGTH_SHORT);
                // needRefresh is static on ClassPlayAct, so setting it here reaches whichever play
                // screen instance reads it later.
                ClassPlayAct.needRefresh = true;
                activity.finish();
                break;

            case 105:
                ClassPlayQuestionAnswerAct.resetSubmitting(activity);
                // The progress view stays shown together with the failure text.
                ClassPlayQuestionAnswerAct.setViewVisibility(ClassPlayQuestionAnswerAct.getProgressView(activity), View.VISIBLE);
                ClassPlayQuestionAnswerAct.getStatusView(activity).setText(activity.getString(R.string.submit_question_not_success));
                break;
        }
    }
}
