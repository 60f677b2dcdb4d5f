/*
 * Turns message codes into view states on the teacher answer screen. Codes 1 to 3 end loading: 1
 * shows the answer and the complaint button, 2 shows the reload view with its tip, and 3 shows a
 * disabled reload view with the no-network text. Codes 17 and 18 end an add-to-favourites attempt
 * and clear the favouriting flag either way. Codes 38 and 39 are sent by AnswerSubmitThread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

public final class TeacherAnswerHandler extends Handler{
    final ErrorQuestionTeacherAnswerAct answerAct;

    public TeacherAnswerHandler(ErrorQuestionTeacherAnswerAct answerAct) {
        this.answerAct = answerAct;
    }

    @Override public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Each of the three loading cases dismisses the progress dialog before changing
                // views.
                answerAct.dismissProgressDialog();
                ErrorQuestionTeacherAnswerAct.getReloadView(answerAct).setVisibility(View.GONE);
                ErrorQuestionTeacherAnswerAct.getAnswerContent(answerAct).setVisibility(View.VISIBLE);
                ErrorQuestionTeacherAnswerAct.getComplainButton(answerAct).setVisibility(View.VISIBLE);
                ErrorQuestionTeacherAnswerAct.showAnswer(answerAct);
                break;
            case 2:
                answerAct.dismissProgressDialog();
                ErrorQuestionTeacherAnswerAct.getComplainButton(answerAct).setVisibility(View.GONE);
                ErrorQuestionTeacherAnswerAct.getAnswerContent(answerAct).setVisibility(View.GONE);
                ErrorQuestionTeacherAnswerAct.getReloadView(answerAct).setVisibility(View.VISIBLE);
                ErrorQuestionTeacherAnswerAct.getReloadTip(answerAct).setVisibility(View.VISIBLE);
                break;

            case 3:
                answerAct.dismissProgressDialog();
                ErrorQuestionTeacherAnswerAct.getComplainButton(answerAct).setVisibility(View.GONE);
                ErrorQuestionTeacherAnswerAct.getAnswerContent(answerAct).setVisibility(View.GONE);
                ErrorQuestionTeacherAnswerAct.getReloadView(answerAct).setVisibility(View.VISIBLE);
                // Only this case disables the reload view, and code 2 does not enable it again.
                ErrorQuestionTeacherAnswerAct.getReloadView(answerAct).setEnabled(false);
                ErrorQuestionTeacherAnswerAct.getNoNetworkText(answerAct).setVisibility(View.VISIBLE);
                ErrorQuestionTeacherAnswerAct.getNoNetworkText(answerAct).setText(R.string.no_network_text);
                // The reload tip is hidden so that only the no-network text shows.
                ErrorQuestionTeacherAnswerAct.getReloadTip(answerAct).setVisibility(View.GONE);
                break;
            case 17:
                // On success the favourite dialog is dismissed and the favourite state is
                // refreshed before the toast.
                ErrorQuestionTeacherAnswerAct.getFavouriteDialog(answerAct).dismiss();
                ErrorQuestionTeacherAnswerAct.updateFavouriteState(answerAct);
                ToastUtils.show(answerAct, R.string.add_favourable_success_text, Toast
                        .LENGTH_SHORT);
                ErrorQuestionTeacherAnswerAct.setFavouriting(answerAct, false);
                break;
            case 18:
                // On failure the favourite dialog is left open and only a toast is shown.
                ToastUtils.show(answerAct, R.string.add_favourable_fail_text, Toast
                        .LENGTH_SHORT);
                ErrorQuestionTeacherAnswerAct.setFavouriting(answerAct, false);
                break;
            case 38:
                // After a successful complaint, the button shows the in-progress text and is
                // disabled, so it cannot be pressed again.
                ErrorQuestionTeacherAnswerAct.getComplainButton(answerAct).setText(R.string
                        .complainIng);
                ErrorQuestionTeacherAnswerAct.getComplainButton(answerAct).setEnabled(false);
                break;
            case 39:
                // A failed complaint only shows a toast; the button stays enabled.
                ToastUtils.show(answerAct, answerAct.getString(R.string
                        .complain_is_fail_text));
                break;
            default:
                break;
        }
    }
}
