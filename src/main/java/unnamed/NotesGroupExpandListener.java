/*
 * Keeps at most one group open. When a group expands, every other index from 0 to the adapter's
 * group count is collapsed; for example, expanding group 2 of 4 collapses groups 0, 1 and 3.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.NotesListAct;

/**
 * @Comment 笔记分组展开监听类
 */
public final class NotesGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final NotesListAct activity;
	
	public NotesGroupExpandListener(NotesListAct paramNotesListAct) {
		activity = paramNotesListAct;
	}

	@Override
	public final void onGroupExpand(int paramInt) {
		for(int i = 0; i < NotesListAct.getGroupAdapter(activity).getGroupCount(); i++) {
			if(paramInt != i) {
				NotesListAct.getExpandableListView(activity).collapseGroup(i);
			}
		}
    }
}
