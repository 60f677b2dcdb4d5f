/*
 * Fixes one option's index, its page position, the question and the page's option buttons at
 * construction, then hands all four unchanged to the adapter on every tap.
 */
package unnamed;

import android.widget.CompoundButton;

import com.daltevan.android.common.adapter.ViewPagerAdapter;
import com.daltevan.android.common.model.ExaminationQuestion;

import java.util.ArrayList;

/**
 * Tap on an option of a ViewPagerAdapter page: hands the option index and page position to the
 * adapter's onOptionChecked.
 */
public final class OptionClickListener extends TapClickListener {
	final ViewPagerAdapter adapter;
	final int optionIndex;
	final int position;
	final ExaminationQuestion question;
	/**
	 * The same list object the adapter receives, so the adapter works on the page's live buttons.
	 */
	final ArrayList<CompoundButton> buttons;

	public OptionClickListener(ViewPagerAdapter adapter, int optionIndex, int position, ExaminationQuestion question,
			ArrayList<CompoundButton> buttons) {
		this.adapter = adapter;
		this.optionIndex = optionIndex;
		this.position = position;
		this.question = question;
		this.buttons = buttons;
	}

	@Override
	public final boolean onTap() {
		adapter.onOptionChecked(optionIndex, position, question, buttons);
		// The result is always true, whatever the adapter did.
		return true;
	}
}
