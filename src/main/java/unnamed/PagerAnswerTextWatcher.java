/*
 * TextWatcher that mirrors one answer field into its ExaminationQuestion. Only afterTextChanged
 * acts; the other two callbacks stay empty, so after every edit the question holds the field's
 * full current text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.daltevan.android.common.adapter.ViewPagerAdapter;
import com.daltevan.android.common.model.ExaminationQuestion;

public final class PagerAnswerTextWatcher implements TextWatcher {
    final ViewPagerAdapter adapter;
    final ExaminationQuestion question;

    public PagerAnswerTextWatcher(ViewPagerAdapter adapter, ExaminationQuestion question) {
        this.adapter = adapter;
        this.question = question;
    }

    /**
     * Left empty because the text is copied only once the edit has been applied.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Every edit copies the whole text into the question's user answer. An emptied field stores an
     * empty string, never null.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            this.question.setUserAnswer("");
        } else {
            // toString takes a String of the current contents rather than storing the Editable
            // itself.
            this.question.setUserAnswer(s.toString());
        }
    }
}
