/*
 * Forwards a popup window's dismiss event to ErrorQuestionTeacherAnswerAct.onPopupDismissed for
 * the activity it was built with, and keeps no other state.
 */
package unnamed;

import android.widget.PopupWindow;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ErrorQuestionTeacherAnswerAct activity;

    public PopupDismissListener(ErrorQuestionTeacherAnswerAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        ErrorQuestionTeacherAnswerAct.onPopupDismissed(this.activity);
    }
}
