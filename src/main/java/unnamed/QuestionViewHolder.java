/*
 * Plain holder whose public views are assigned by code outside the class; optionViews starts as
 * five null slots, so a page can show at most five options.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.adapter.ViewPagerAdapter;

/**
 * Views of one ViewPagerAdapter page, kept as the page's tag so a revisited page is rebound.
 */
public final class QuestionViewHolder {
	public TextView titleView;
	public TextView labelView;
	public LinearLayout childLayout;
	public LinearLayout optionLayout;
	public LinearLayout answerLayout;
	public TextView[] optionViews;
	final ViewPagerAdapter adapter;

	public QuestionViewHolder(ViewPagerAdapter adapter) {
		this.adapter = adapter;
		optionViews = new TextView[5];
	}
}
