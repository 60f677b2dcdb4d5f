/*
 * Receives the view of a clicked teacher list item.
 */
package unnamed;

import android.view.View;

public interface OnTeacherClickListener {
	void onItemClick(View v);
}
