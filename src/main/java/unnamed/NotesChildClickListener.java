/*
 * Reacts to a tap on a child row in the notes grade list. It stores the group's grade as the group
 * index and the child's subject id as the child index, then marks both on the group adapter and
 * closes the sliding menu. It then clears the shown notes and sends message 14 with request type
 * 1, so the notes reload from the first page.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.daltevan.android.threeminuteclassroom.model.CoursewareStatistic;
import com.daltevan.android.threeminuteclassroom.model.SubjectInformation;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.NotesListAct;

/**
 * @Comment 笔记Child节点点击事件监听类
 */
public final class NotesChildClickListener implements ExpandableListView.OnChildClickListener {

	final NotesListAct activity;
	
	public NotesChildClickListener(NotesListAct paramNotesListAct) {
		activity = paramNotesListAct;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		CoursewareStatistic statistics = (CoursewareStatistic) NotesListAct.getStatisticsList(activity).get(groupPosition);
        SubjectInformation subjectInformation = (SubjectInformation) statistics.getStatisticResult().get(childPosition);
        NotesListAct.setGroupIndex(activity, statistics.getGrade());
        NotesListAct.setChildIndex(activity, subjectInformation.getSubjectId());
        NotesListAct.getGroupAdapter(activity).setSelectedSubjectId(NotesListAct.getChildIndex(activity));
        NotesListAct.getGroupAdapter(activity).setSelectedStatisticId(NotesListAct.getGroupIndex(activity));
        activity.slidingMenu.close();
        // The shown list is emptied before the reload starts, so notes from the previous subject
        // disappear right away.
        NotesListAct.getNoteList(activity).getList().clear();
        NotesListAct.setAllSelected(activity);
        android.os.Message.obtain(NotesListAct.getUiHandler(activity), 14, 1, 0).sendToTarget();
		// Returning false leaves the click unconsumed, so the ExpandableListView still runs its
		// own child handling.
		return false;
    }
}
