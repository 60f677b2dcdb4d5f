/*
 * Toggles a teacher's selection when its row is tapped, with a cap of 3. It keeps the Teacher's
 * checked flag and the activity's selected list in step, matching entries by user id. It then
 * rebuilds both list groups, refreshes the adapter, the selected-teacher views, the count and the
 * send button.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.Teacher;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;

public final class TeacherCheckListener implements OnTeacherClickListener {
	final SelectTeachersActivity activity;
	public TeacherCheckListener(SelectTeachersActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onItemClick(View view) {
        // The title colour follows the selection size as it was before this tap changes it.
        if (SelectTeachersActivity.getSelectedTeachers(this.activity).size() > 0) {
        	SelectTeachersActivity.applyUnfocusedTitle(this.activity, R.color.record_question_task_can_submit_color);
        } else {
        	SelectTeachersActivity.applyUnfocusedTitle(this.activity, R.color.record_question_task_can_not_submit_color);
        }
        SelectTeachersActivity.collapsePanel(this.activity);
        // The Teacher is stored under the row's view id as a tag key, not as the plain tag.
        Teacher teacher = (Teacher) view.getTag(R.id.select_teachers_listview_item_relative);
        boolean isChecked = teacher.isChecked();
        
        // Only a new check is refused at 3; unchecking always proceeds. The cap is also passed as
        // the toast's format argument.
        if(isChecked==false && SelectTeachersActivity.getSelectedTeachers(this.activity).size()==3) {
        	ToastUtils.show(this.activity, this.activity.getString(R.string.teacher_the_max_count_is_five, 3));
        } else {
    		teacher.setChecked(!isChecked);
            if(isChecked==false) {
            	// Duplicates are found by user id rather than by object, because the same teacher
            	// can appear as different objects in the my-teachers group and in the search
            	// results.
            	boolean existes = false;
            	for (int i=0; i<SelectTeachersActivity.getSelectedTeachers(this.activity).size(); i++) {
            		long id = SelectTeachersActivity.getSelectedTeachers(this.activity).get(i).getUserId();
            		if (teacher.getUserId() == id) {
            			existes = true;
            			break;
            		}
            	}
            	if (!existes)SelectTeachersActivity.getSelectedTeachers(this.activity).add(teacher);
            } else {
        		for (int i=0;i<SelectTeachersActivity.getSelectedTeachers(this.activity).size(); i++) {
        			long id = SelectTeachersActivity.getSelectedTeachers(this.activity).get(i).getUserId();
        			if (teacher.getUserId() == id) {
        				SelectTeachersActivity.getSelectedTeachers(this.activity).remove(i);
        			}
        		}
            }
            
            //update the final select
            SelectTeachersActivity.updateSelectedTeacherViews(this.activity, !isChecked, teacher);
            //refresh user list
            SelectTeachersActivity.getGroupedTeachers(this.activity).set(0, SelectTeachersActivity.getAllTeachers(this.activity));
            // Both groups are set again so that the adapter sees the lists after the flag change.
            // This needs the two entries that LoadTeachersThread adds on the first load.
            SelectTeachersActivity.getGroupedTeachers(this.activity).set(1, SelectTeachersActivity.getSearchResults(this.activity));

            SelectTeachersActivity.getExpandableAdapter(this.activity).setGroups(SelectTeachersActivity.getGroupedTeachers(this.activity));
            SelectTeachersActivity.getExpandableAdapter(this.activity).notifyDataSetChanged();

            
            // The count and send-button state are recomputed from the selected list after it has
            // changed.
            SelectTeachersActivity.refreshCount(this.activity);
            if (SelectTeachersActivity.getSelectedTeachers(this.activity).size() > 0) {
            	SelectTeachersActivity.setCountTextColor(this.activity, R.color.record_question_task_can_submit_color);
            } else {
            	SelectTeachersActivity.setCountTextColor(this.activity, R.color.record_question_task_can_not_submit_color);
            }
            SelectTeachersActivity.updateSendButtonColor(this.activity);
        }
    }
}
