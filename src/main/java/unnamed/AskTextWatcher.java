/*
 * Switches the chat input bar between the add button and the send button as the message text
 * changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class AskTextWatcher implements TextWatcher {

    final ChatingMoreAskAct activity;

    public AskTextWatcher(ChatingMoreAskAct act) {
        this.activity = act;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {

    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
        // Runs with the text as it was before the edit, so any edit to non-empty text hides the
        // add button and the more panel and shows send.
        if (s.length() > 0) {
            ChatingMoreAskAct.getAddBtnLl(activity).setVisibility(View.GONE);
            ChatingMoreAskAct.getMoreLl(activity).setVisibility(View.GONE);
            ChatingMoreAskAct.getSendBtn(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        // Decides from the text after the edit. Typing "a" into an empty box shows send, and
        // deleting the last character brings the add button back. The more panel stays hidden in
        // both cases.
        if (s.length() > 0) {
            ChatingMoreAskAct.getAddBtnLl(activity).setVisibility(View.GONE);
            ChatingMoreAskAct.getSendBtn(activity).setVisibility(View.VISIBLE);
        } else {
            ChatingMoreAskAct.getAddBtnLl(activity).setVisibility(View.VISIBLE);
            ChatingMoreAskAct.getSendBtn(activity).setVisibility(View.GONE);
        }

    }
}
