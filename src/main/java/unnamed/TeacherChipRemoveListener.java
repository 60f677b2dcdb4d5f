/*
 * Removes a selected-teacher chip: it drops the view, clears the teacher's checked flag, removes
 * the teacher from the selected list, and refreshes the count and the send button.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.model.Teacher;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;

public final class TeacherChipRemoveListener implements View.OnClickListener {
	final SelectTeachersActivity activity;
	public TeacherChipRemoveListener(SelectTeachersActivity activity) {
		this.activity = activity;
	}
	
    public void onClick(View view) {
        Teacher teacher = (Teacher) view.getTag();
        SelectTeachersActivity.getSelectedContent(this.activity).removeView(view);
        teacher.setChecked(false);
        // List.remove(Object) uses equals, so this removes only an entry that equals the tagged
        // Teacher.
        SelectTeachersActivity.getSelectedTeachers(this.activity).remove(teacher);
        // A single remaining child means no chips are left. The empty hint appears, and message 0
        // follows after 500 ms; SelectTeachersHandler's case 0 resets the title and collapses the
        // panel.
        if (SelectTeachersActivity.getSelectedContent(this.activity).getChildCount() == 1) {
            SelectTeachersActivity.getNoContentView(this.activity).setVisibility(View.VISIBLE);
    		SelectTeachersActivity.getHandler(this.activity).sendEmptyMessageDelayed(0, 500);
        }
        SelectTeachersActivity.refreshCount(this.activity);
        SelectTeachersActivity.updateSendButtonColor(this.activity);
    }

}
