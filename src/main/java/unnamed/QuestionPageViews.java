/*
 * Groups the views of one question page in the pager: header, body, options, explanation and
 * footer layouts, the title and index texts, and a fixed array of five option text views.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

public final class QuestionPageViews {
	public TextView[] optionViews;
	public LinearLayout explainLayout;
	public LinearLayout footerLayout;
	public LinearLayout optionsLayout;
	public LinearLayout headerLayout;
	public LinearLayout bodyLayout;
	public TextView titleText;
	public TextView indexText;
	final QuestionViewPagerAdapter adapter;

	public QuestionPageViews(QuestionViewPagerAdapter adapter) {
		this.adapter = adapter;
		optionViews = new TextView[5];
	}
}
