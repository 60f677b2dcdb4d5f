/*
 * Restarts the teacher load through the activity, then clears the loading flag, so
 * SelectTeachersHandler's message 5 can start another page load.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;

public final class ReloadTeachersTask implements Runnable {
	final SelectTeachersActivity activity;
    public ReloadTeachersTask(SelectTeachersActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        SelectTeachersActivity.startLoadTeachers(this.activity);
        SelectTeachersActivity.setLoading(this.activity, false);
    }
}
