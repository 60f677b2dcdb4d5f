/*
 * Row views for a question list. The fields are package-private, so code in this package assigns
 * them after inflation and reads them when a row is reused.
 */
package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds five cached option views and three cached tag buttons.
 */
public final class QuestionListViewHolder {
	TextView titleView;
	RelativeLayout rootLayout;
	LinearLayout optionsLayout;
	TextView[] optionViews;
	
	TextView scoreView;
	LinearLayout tagsLayout;
	Button[] tagButtons;
	TextView dateView;
	Button actionButton;
	
	public QuestionListViewHolder() {
		super();
		// Slots start null until filled; an index above 4 or 2 throws.
		this.optionViews = new TextView[5];
		this.tagButtons = new Button[3];
	}
}
