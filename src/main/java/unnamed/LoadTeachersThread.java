/*
 * Fetches one page of teachers for the current subject, user, group index, search key and page
 * index. It merges the page into the activity's lists. Group 0 holds the user's own teachers,
 * filled once from the first response. Group 1 holds the search results, restarted on page 1 and
 * appended on later pages. At the end it posts message 6, which SelectTeachersHandler handles by
 * pushing the groups into the adapter and expanding them.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.PageListForTeachers;
import com.daltevan.android.threeminuteclassroom.model.Teacher;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;

import java.util.ArrayList;

public final class LoadTeachersThread extends Thread {
	final SelectTeachersActivity activity;
	public LoadTeachersThread(SelectTeachersActivity activity) {
		this.activity = activity;
	}
	
    public void run() {
    	PageListForTeachers<Teacher> teachersList = SelectTeachersActivity.getDataManager(this.activity).getTeacherPage(SelectTeachersActivity.getSubjectId(this.activity), SelectTeachersActivity.getCurrentUserId(this.activity), SelectTeachersActivity.getLastGroupIndex(this.activity), SelectTeachersActivity.getSearchKey(this.activity), SelectTeachersActivity.getPageIndex(this.activity));
    	ArrayList<Teacher> items = teachersList.getItems();
    	ArrayList<Teacher> myTeachers = teachersList.getMyTeachers();
    	// My-teachers are taken only while the list is empty, so later pages do not add them
    	// again.
    	if (SelectTeachersActivity.getAllTeachers(this.activity).isEmpty() && myTeachers != null) {
    		SelectTeachersActivity.getAllTeachers(this.activity).addAll(myTeachers);
    	}
        // Page 1 starts a fresh result list, while pages 2 and up add to it. For example, 20 items
        // on page 1 and 20 on page 2 give 40 results.
        if (SelectTeachersActivity.getPageIndex(this.activity) == 1) {
        	SelectTeachersActivity.setSearchResults(this.activity, new ArrayList<Teacher>());
        }
    	// Teachers already chosen are matched by user id and re-marked as checked, because each
    	// fetch returns new Teacher objects whose flags start out cleared.
    	if (!SelectTeachersActivity.getSelectedTeachers(this.activity).isEmpty()) {
    		ArrayList<Long> selectedIds = new ArrayList<Long>();
    		for (int i=0; i< SelectTeachersActivity.getSelectedTeachers(this.activity).size(); i++) {
    			selectedIds.add(SelectTeachersActivity.getSelectedTeachers(this.activity).get(i).getUserId());
    		}
    		if(items!=null) {
    			for (int i=0;i<items.size(); i++) {
	    			Teacher teacher_i = items.get(i);
	    			if (selectedIds.contains(teacher_i.getUserId()) ) {
	        			teacher_i.setChecked(true);
	        		}
        		}
    		}
    	}
    	if (items != null) {
    	    SelectTeachersActivity.getSearchResults(this.activity).addAll(items);
    	}
    	// The first load adds the two groups; later loads replace them at index 0 and 1.
    	// TeacherCheckListener relies on both indexes existing.
    	if (SelectTeachersActivity.getGroupedTeachers(this.activity).isEmpty()) {
    		SelectTeachersActivity.getGroupedTeachers(this.activity).add(SelectTeachersActivity.getAllTeachers(this.activity));
    		SelectTeachersActivity.getGroupedTeachers(this.activity).add(SelectTeachersActivity.getSearchResults(this.activity));
    	} else {
    		SelectTeachersActivity.getGroupedTeachers(this.activity).set(0, SelectTeachersActivity.getAllTeachers(this.activity));
    		SelectTeachersActivity.getGroupedTeachers(this.activity).set(1, SelectTeachersActivity.getSearchResults(this.activity));
    	}
        
        // The adapter takes the server's total as its count, which can exceed the number of items
        // loaded so far.
        SelectTeachersActivity.getExpandableAdapter(this.activity).setChannelCount(teachersList.getTotal());
    	
    	SelectTeachersActivity.getHandler(this.activity).sendEmptyMessage(6);
    }
}
