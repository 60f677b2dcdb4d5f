/*
 * On a group tap, asks the activity to notify its group data, then returns false so the list still
 * expands or collapses the group itself.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.NotesListAct;

/**
 * @Comment 笔记分组点击事件监听类
 */
public final class NotesGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final NotesListAct activity;
	
	public NotesGroupClickListener(NotesListAct paramNotesListAct) {
		activity = paramNotesListAct;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		NotesListAct.notifyGroupData(activity);
		return false;
    }
}
