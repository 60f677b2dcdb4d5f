/*
 * Fetches the user's coin balance from the server. When a value arrives, it stores the value on
 * the current user, passes the user to the database helper and posts 19. A result of -1 posts 20
 * instead.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;

public final class RequestTeacherThread extends Thread {
	final SelectTeachersActivity activity;
	public RequestTeacherThread(SelectTeachersActivity activity) {
		this.activity = activity;
	}
	
    public void run() {
        int result = SelectTeachersActivity.getDataManager(this.activity).getCount();
        // The value -1 is the only failure signal checked here; any other number, including 0,
        // counts as a balance.
        if(result != -1) {
            SelectTeachersActivity.getCurrentUser(this.activity).setBalance(result);
            ClassroomDbHelper.getDefault().getUserBalance(SelectTeachersActivity.getCurrentUser(this.activity));
            SelectTeachersActivity.getHandler(this.activity).sendEmptyMessage(19);
        } else {
        	SelectTeachersActivity.getHandler(this.activity).sendEmptyMessage(20);
        }
    }
}
