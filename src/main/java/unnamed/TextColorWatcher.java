/*
 * Turns the first input's text black once it holds any text. The color is never changed back when
 * the field is emptied again, and the other two callbacks are empty.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.daltevan.android.threeminuteclassroom.ui.TextInformationEditAct;

public final class TextColorWatcher implements TextWatcher {

    final TextInformationEditAct activity;

    public TextColorWatcher(TextInformationEditAct act) {
        this.activity = act;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        // Whichever field this watcher is attached to, it always recolors the first input.
        if (s.length() > 0) {
            TextInformationEditAct.getFirstInput(activity).setTextColor(Color.BLACK);
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
    }
}
