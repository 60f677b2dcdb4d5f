/*
 * Controls group-header taps in the teacher list.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;

public final class TeacherGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final SelectTeachersActivity activity;
	public TeacherGroupClickListener(SelectTeachersActivity activity) {
		this.activity = activity;
	}
	
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so the search-result group at index 1 cannot be
        // collapsed by tapping. Group 0 keeps the list's default expand and collapse.
        return groupPosition == 1;
    }
}
