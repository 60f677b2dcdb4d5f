/*
 * Single-method callback; implementers read both the entry and the row from the passed view.
 */
package unnamed;

import android.view.View;

/**
 * A tap on an entry of the popup menu of FamousTeacherClassAdapter's rows; the view tells which
 * entry and carries the row.
 */
public interface PopupClickListener {

	void onPopupItemClick(View view);
}
