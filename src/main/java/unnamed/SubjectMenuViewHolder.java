/*
 * Holds the menu text view of one subject row, found once when the row is inflated.
 */
package unnamed;

import android.widget.TextView;

public final class SubjectMenuViewHolder {

	public TextView menuTextView;
	final SubjectMenuAdapter owner;

	public SubjectMenuViewHolder(SubjectMenuAdapter subjectMenuAdapter) {
		this.owner = subjectMenuAdapter;
	}
}
