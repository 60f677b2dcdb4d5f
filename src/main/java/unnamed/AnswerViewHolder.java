/*
 * Caches the views of one question-list row so a recycled row skips lookups.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

final class AnswerViewHolder {
	TextView titleView;
	LinearLayout selectorsLayout;
	TextView[] selectorViews;
	LinearLayout answerLayout;
}
